package fr.teltavel.epicka.json;

import java.util.LinkedHashMap;
import java.util.Map;

// The shape of a player's file, config/epicka/players/<uuid>.json, read and written with Gson.
public class JsonPlayer {

    public static class PlayerMountConfig {
        public String lastSummonedMount;
        // Keyed by the mount's name, which the menu shows and the ride requests send back.
        public Map<String, MountConfig> mounts = new LinkedHashMap<>();
    }

    public static class MountConfig {
        /**
         * Gson keeps these initial values for keys the file leaves out: a bare entry is enabled,
         * runs at speed 1.0 and is free.
         */
        public boolean enable = true;
        public String entityId;
        public String nbtData;
        public String mountType;
        public double speedModifier = 1.0;
        public String description;
        public String costItem;
        public int costAmount;
    }
}
