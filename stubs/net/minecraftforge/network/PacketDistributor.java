// Stand-in (stubs/) for Forge's packet targets: the server, or one player's client.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER);
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);

    private final NetworkDirection direction;

    private PacketDistributor(NetworkDirection direction) { this.direction = direction; }

    public PacketTarget noArg() { return new PacketTarget(direction); }

    /**
     * The supplied player is ignored, while Forge's target sends only to that player.
     */
    public PacketTarget with(Supplier<T> target) { return new PacketTarget(direction); }

    public record PacketTarget(NetworkDirection direction) {}
}
