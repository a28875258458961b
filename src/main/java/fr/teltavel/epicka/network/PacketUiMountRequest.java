/*
 * Carries one mount name from a ride button of the client's menu to the server, where summonMount
 * makes every check. The name is written and read as a single string.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.entity.MountController;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

// Sent by a ride button of the menu: the server summons the mount of that name.
public class PacketUiMountRequest {
    private final String mountName;

    public PacketUiMountRequest(String mountName) {
        this.mountName = mountName;
    }

    public PacketUiMountRequest(FriendlyByteBuf buf) {
        this.mountName = buf.m_130277_();
    }

    public static void register(SimpleChannel channel, int id) {
        channel.messageBuilder(PacketUiMountRequest.class, id, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketUiMountRequest::encode)
                .decoder(PacketUiMountRequest::new)
                .consumerMainThread((pkt, ctx) -> {
                    ServerPlayer sender = ctx.get().getSender();
                    // Without a sending player the request is ignored and left unhandled.
                    if (sender != null) {
                        // The name is used as sent: one missing from the player's file, or
                        // disabled, is refused in summonMount with the "not available" message, so
                        // nothing here depends on the list the client was shown.
                        MountController.summonMount(sender, pkt.mountName);
                        ctx.get().setPacketHandled(true);
                    }
                })
                .add();
    }

    public static void send(String mountName) {
        PacketMount.CHANNEL.send(PacketDistributor.SERVER.noArg(), new PacketUiMountRequest(mountName));
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(mountName);
    }
}
