// Stand-in (stubs/) for Forge's Java mod context: hands out the mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    public IEventBus modBus = new IEventBus();

    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    public IEventBus getModEventBus() { return modBus; }
}
