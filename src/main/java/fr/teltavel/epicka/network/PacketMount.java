/*
 * Creates the mod's SimpleChannel and registers its four packet types under the fixed ids 0 to 3.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.Epicka;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

// The mod's network channel and the ids of its packets.
public class PacketMount {
    /**
     * Client and server each accept only this same version string, so both sides must change it
     * together; the ids in register must also match on both sides.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(Epicka.MODID, "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void register() {
        PacketMountListRequest.register(CHANNEL, 0);
        PacketMountListResponse.register(CHANNEL, 1);
        PacketUiMountRequest.register(CHANNEL, 2);
        PacketQuickMountRequest.register(CHANNEL, 3);
    }
}
