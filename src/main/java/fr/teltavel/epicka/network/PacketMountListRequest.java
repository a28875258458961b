/*
 * A packet with no payload that the client sends to the server. The server answers by collecting
 * the player's enabled mounts from the cached file and sending them back, to that player alone, as
 * a PacketMountListResponse.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

// Sent by the menu to ask the server for the player's mounts.
public class PacketMountListRequest {

    public PacketMountListRequest() {}

    public PacketMountListRequest(FriendlyByteBuf buf) {}

    public static void register(SimpleChannel channel, int id) {
        channel.messageBuilder(PacketMountListRequest.class, id, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketMountListRequest::encode)
                .decoder(PacketMountListRequest::new)
                .consumerMainThread((pkt, ctx) -> {
                    ServerPlayer sender = ctx.get().getSender();
                    // A packet with no sending player is left unhandled.
                    if (sender != null) {
                        pkt.handle(sender);
                        ctx.get().setPacketHandled(true);
                    }
                })
                .add();
    }

    public static void send() {
        PacketMount.CHANNEL.send(PacketDistributor.SERVER.noArg(), new PacketMountListRequest());
    }

    public void encode(FriendlyByteBuf buf) {}

    // Server side: answers with the enabled mounts of the player's file, none when it has no file.
    public void handle(ServerPlayer player) {
        List<PacketMountListResponse.MountInfo> infos = new ArrayList<>();
        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.m_20148_());
        if (cfg != null) {
            // Entries arrive in the file's order; the menu does its own sorting, and the
            // speed-sort test shows ties keeping this order.
            cfg.mounts.forEach((name, mount) -> {
                if (mount.enable) {
                    // Copies the fields one to one; any of the strings may be null, which the
                    // response encodes as absent.
                    infos.add(new PacketMountListResponse.MountInfo(name, mount.entityId, mount.nbtData, mount.mountType,
                            mount.speedModifier, mount.description, mount.costItem, mount.costAmount));
                }
            });
        }
        // Replies even with an empty list, so a player without a file still gets an answer, shown
        // as an empty menu.
        PacketMount.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new PacketMountListResponse(infos));
    }
}
