/*
 * Carries the list of mounts from the server to the client. encode writes each MountInfo field by
 * field, the buffer constructor reads the fields back in the same order, and handle passes the
 * list to the menu if one is open. customName is the key from the player's file and the name later
 * sent back in a ride request.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.UI.UIMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.simple.SimpleChannel;

// The server's answer to PacketMountListRequest: the player's enabled mounts, shown by the open menu.
public class PacketMountListResponse {

    public record MountInfo(String customName, String entityId, String nbtData, String mountType, double speedModifier,
                            String description, String costItem, int costAmount) {}

    private final List<MountInfo> mounts;

    public PacketMountListResponse(List<MountInfo> mounts) {
        this.mounts = mounts;
    }

    // Reads the fields in the order encode writes them; a string written as absent comes back null.
    public PacketMountListResponse(FriendlyByteBuf buf) {
        this.mounts = buf.m_236845_(b -> new MountInfo(b.m_236868_(FriendlyByteBuf::m_130277_), b.m_236868_(FriendlyByteBuf::m_130277_),
                b.m_236868_(FriendlyByteBuf::m_130277_), b.m_236868_(FriendlyByteBuf::m_130277_), b.readDouble(),
                b.m_236868_(FriendlyByteBuf::m_130277_), b.m_236868_(FriendlyByteBuf::m_130277_), b.m_130242_()));
    }

    public static void register(SimpleChannel channel, int id) {
        channel.messageBuilder(PacketMountListResponse.class, id, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(PacketMountListResponse::encode)
                .decoder(PacketMountListResponse::new)
                .consumerMainThread((pkt, ctx) -> {
                    pkt.handle();
                    // Marked handled even when no menu takes the list.
                    ctx.get().setPacketHandled(true);
                })
                .add();
    }

    public void encode(FriendlyByteBuf buf) {
        // Per mount: four strings that may be null, the speed as a double, two more optional
        // strings, then the cost; moving any write without moving the matching read in the buffer
        // constructor shifts every later field.
        buf.m_236828_(mounts, (b, info) -> {
            b.m_236821_(info.customName(), FriendlyByteBuf::m_130070_);
            b.m_236821_(info.entityId(), FriendlyByteBuf::m_130070_);
            b.m_236821_(info.nbtData(), FriendlyByteBuf::m_130070_);
            b.m_236821_(info.mountType(), FriendlyByteBuf::m_130070_);
            b.writeDouble(info.speedModifier());
            b.m_236821_(info.description(), FriendlyByteBuf::m_130070_);
            b.m_236821_(info.costItem(), FriendlyByteBuf::m_130070_);
            b.m_130130_(info.costAmount());
        });
    }

    // Client side: only an open mount menu takes the list.
    public void handle() {
        // If the menu was closed before the answer arrived, the list is dropped.
        if (Minecraft.m_91087_().f_91080_ instanceof UIMenu menu) {
            menu.onReceiveMountList(mounts);
        }
    }
}
