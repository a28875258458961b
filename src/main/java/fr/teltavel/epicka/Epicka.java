/*
 * Mod entry point: on construction it registers the common config SPEC together with Config's load
 * listener on the mod bus, then the network packets, and, on the client only, the key bindings.
 */
package fr.teltavel.epicka;

import fr.teltavel.epicka.UI.KeyBindings;
import fr.teltavel.epicka.network.PacketMount;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(Epicka.MODID)
public class Epicka {
    public static final String MODID = "epicka";

    public Epicka() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modBus.register(Config.class);
        PacketMount.register();

        // KeyBindings uses client-only classes, so a dedicated server skips both registrations;
        // the mappings go on the mod bus and the tick handler on the Forge bus.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.register(KeyBindings.class);
            MinecraftForge.EVENT_BUS.register(KeyBindings.ForgeEvents.class);
        }
    }
}
