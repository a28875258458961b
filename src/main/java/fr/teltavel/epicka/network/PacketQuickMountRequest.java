package fr.teltavel.epicka.network;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.entity.MountController;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

// Packet envoyé par le client pour demander la convocation rapide de la dernière monture.
public class PacketQuickMountRequest {

    // Cooldown anti-spam (300ms)
    private static final Map<UUID, Long> COOLDOWNS = new ConcurrentHashMap<>();
    private static final long COOLDOWN_MS = 300;

    public PacketQuickMountRequest() {}

    /**
     * The packet carries no data, so the decoder reads nothing and pairs with the empty encoder.
     */
    public PacketQuickMountRequest(FriendlyByteBuf buf) {}

    public static void register(SimpleChannel channel, int id) {
        channel.messageBuilder(PacketQuickMountRequest.class, id, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketQuickMountRequest::encode)
                .decoder(PacketQuickMountRequest::new)
                .consumerMainThread((pkt, ctx) -> {
                    ServerPlayer sender = ctx.get().getSender();
                    if (sender != null) {
                        pkt.handle(sender);
                        // The packet is marked handled only when a sending player exists.
                        ctx.get().setPacketHandled(true);
                    }
                })
                .add();
    }

    public static void send() {
        // Sent from the client to the server over the shared PacketMount channel.
        PacketMount.CHANNEL.send(PacketDistributor.SERVER.noArg(), new PacketQuickMountRequest());
    }

    public void encode(FriendlyByteBuf buf) {
        // Pas de donnée à envoyer
    }

    // --- LOGIQUE COTÉ SERVEUR ---
    public void handle(ServerPlayer player) {
        // Cooldown anti-spam
        long currentTime = System.currentTimeMillis();
        long lastRequestTime = COOLDOWNS.getOrDefault(player.m_20148_(), 0L);

        // The check passes when no earlier request is recorded, since the default of 0 puts the
        // gap far above 300 ms. A request 250 ms after the last accepted one is dropped, and the
        // map is not updated, so the timer runs from the last accepted request rather than the
        // last one received.
        if (currentTime - lastRequestTime < COOLDOWN_MS) {
            return; // On ignore la requête si elle est trop rapide
        }

        // The time is stored before the config checks, so a request that later fails on missing or
        // disabled mounts still starts the cooldown.
        COOLDOWNS.put(player.m_20148_(), currentTime);

        // On récupère la config du joueur
        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.m_20148_());
        if (cfg == null) {
            return;
        }

        // On vérifie si une dernière monture a été invoquée
        if (cfg.lastSummonedMount == null || cfg.lastSummonedMount.isEmpty()) {
            player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] You haven't summoned a mount recently.").m_130940_(ChatFormatting.RED));
            return;
        }

        String lastMountName = cfg.lastSummonedMount;

        // Vérifier si la monture existe et est activée
        if (!cfg.mounts.containsKey(lastMountName) || !cfg.mounts.get(lastMountName).enable) {
            player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] Your last summoned mount ('" + lastMountName + "') is no longer available.").m_130940_(ChatFormatting.RED));
            return;
        }

        // On invoque la monture
        MountController.summonMount(player, lastMountName);
    }
}
