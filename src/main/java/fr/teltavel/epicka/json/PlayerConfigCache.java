/*
 * Loads each player's mount file from config/epicka/players/<uuid>.json on first request, keeps
 * the parsed object in a concurrent map, and writes that same object back on save. Callers such as
 * MountController change the cached object first and then call save.
 */
package fr.teltavel.epicka.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.fml.loading.FMLPaths;

// Players' files, each read once and then kept; a player with no file has no config.
public class PlayerConfigCache {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<UUID, JsonPlayer.PlayerMountConfig> CACHE = new ConcurrentHashMap<>();

    private static Path file(UUID uuid) {
        return FMLPaths.CONFIGDIR.get().resolve("epicka").resolve("players").resolve(uuid + ".json");
    }

    public static JsonPlayer.PlayerMountConfig getConfig(UUID uuid) {
        // computeIfAbsent stores nothing when the loader returns null, so a missing or unreadable
        // file is tried again on the next call and a file created later is picked up; this class
        // never rereads a file it has already loaded.
        return CACHE.computeIfAbsent(uuid, id -> {
            Path file = file(id);
            if (!Files.exists(file)) return null;
            try (Reader reader = Files.newBufferedReader(file)) {
                return GSON.fromJson(reader, JsonPlayer.PlayerMountConfig.class);
            } catch (IOException | JsonParseException e) {
                System.err.println("[epicka] cannot read " + file + ": " + e.getMessage());
                return null;
            }
        });
    }

    public static void save(UUID uuid) {
        JsonPlayer.PlayerMountConfig cfg = CACHE.get(uuid);
        // A player never loaded, or one without a file, has nothing cached, so nothing is written.
        if (cfg == null) return;
        Path file = file(uuid);
        try {
            // The folders are created first, so the first save also works in a fresh config
            // folder; the whole file is then rewritten, pretty-printed.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(cfg, writer);
            }
        } catch (IOException e) {
            System.err.println("[epicka] cannot write " + file + ": " + e.getMessage());
        }
    }
}
