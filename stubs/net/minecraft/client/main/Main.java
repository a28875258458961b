// Stand-in (stubs/) for the game's start. It loads the mod class named by --mod, reads its config
// file <gameDir>/config/<modid>-common.toml, fires the mod's events, creates the player from
// --username, --uuid and --gameDir, then plays standard input one line at a time (see README):
// key NAME, move X Y, click X Y, release X Y, scroll DELTA, type TEXT, size W H, render,
// give ITEM COUNT, wait MS. A client tick follows each line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import org.lwjgl.glfw.GLFW;

public class Main {
    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) options.put(args[i].substring(2), args[i + 1]);
        FMLPaths.gameDir = Path.of(options.getOrDefault("gameDir", "."));
        // Fresh buses and key mappings, so that one JVM can start the game more than once.
        MinecraftForge.EVENT_BUS = new IEventBus();
        IEventBus modBus = FMLJavaModLoadingContext.get().modBus = new IEventBus();
        KeyMapping.REGISTERED.clear();

        Class<?> modClass = Class.forName(options.get("mod"));
        String modId = modClass.getAnnotation(Mod.class).value();
        modClass.getConstructor().newInstance();
        for (var config : ModLoadingContext.get().configs.entrySet()) {
            // Every registered config, of any type, is loaded from the config folder here; in
            // Forge, server configs are loaded per world from its serverconfig folder.
            config.getValue().load(FMLPaths.CONFIGDIR.get().resolve(modId + "-" + config.getKey().name().toLowerCase() + ".toml"));
        }
        modBus.post(new ModConfigEvent());
        modBus.post(new RegisterKeyMappingsEvent());

        ServerPlayer player = new ServerPlayer(new Level(), options.getOrDefault("username", "Player"), UUID.fromString(options.get("uuid")));
        Minecraft minecraft = new Minecraft(player);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        int mouseX = 0, mouseY = 0;
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            String inventory = player.m_150109_().toString();
            Screen screen = minecraft.f_91080_;
            try {
                if (words[0].equals("click") || words[0].equals("release") || words[0].equals("move")) {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                }
                switch (words[0]) {
                    case "key" -> {
                        int key = keyCode(words[1]);
                        if (screen != null) screen.m_7933_(key, 0, 0);
                        else KeyMapping.click(key);
                    }
                    case "move", "" -> {}
                    case "click" -> { if (screen != null) screen.m_6375_(mouseX, mouseY, 0); }
                    case "release" -> { if (screen != null) screen.m_6348_(mouseX, mouseY, 0); }
                    case "scroll" -> { if (screen != null) screen.m_6050_(mouseX, mouseY, Double.parseDouble(words[1])); }
                    case "type" -> {
                        for (char c : line.trim().substring(4).trim().toCharArray()) {
                            if (minecraft.f_91080_ != null) minecraft.f_91080_.m_5534_(c, 0);
                        }
                    }
                    case "size" -> minecraft.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    case "render" -> {
                        System.out.println("frame " + (screen == null ? "(no screen)" : screen.getClass().getSimpleName()));
                        if (screen != null) screen.m_88315_(new GuiGraphics(), mouseX, mouseY, 0.0F);
                    }
                    case "give" -> player.m_150109_().m_36054_(new ItemStack(
                            BuiltInRegistries.f_257033_.m_6612_(ResourceLocation.m_135820_(words[1])).orElseThrow(), Integer.parseInt(words[2])));
                    case "wait" -> Thread.sleep(Long.parseLong(words[1]));
                    default -> System.out.println("unknown input: " + line);
                }
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException | NoSuchElementException e) {
                System.out.println("bad input: " + line);
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent());
            if (!inventory.equals(player.m_150109_().toString())) System.out.println("inventory " + player.m_150109_());
        }
    }

    private static int keyCode(String name) {
        return switch (name.toUpperCase()) {
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            default -> name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : Integer.parseInt(name);
        };
    }
}
