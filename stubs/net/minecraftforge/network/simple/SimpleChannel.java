// Stand-in (stubs/) for Forge's SimpleChannel, in process: send encodes the packet with its id into
// a FriendlyByteBuf, decodes it by that id and runs the consumer, with the client's player as the
// sender of packets to the server.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> sent = (Message<M>) byClass.get(message.getClass());
        if (sent == null || sent.direction != target.direction()) {
            throw new IllegalStateException(message.getClass().getSimpleName() + " is not registered for " + target.direction());
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(sent.id);
        sent.encoder.accept(message, buf);
        Message<Object> received = (Message<Object>) byId.get(buf.m_130242_());
        // The sender is the client's player object, where Forge gives the server-side player that
        // sent the packet.
        NetworkEvent.Context context = new NetworkEvent.Context(
                target.direction() == NetworkDirection.PLAY_TO_SERVER ? Minecraft.m_91087_().f_91074_ : null);
        // Runs the consumer at once on the calling thread, while Forge queues consumerMainThread
        // handlers onto the receiving side's main thread.
        received.consumer.accept(received.decoder.apply(buf), () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }

        public void add() {
            Message<M> message = new Message<>(id, direction, encoder, decoder, consumer);
            byClass.put(type, message);
            byId.put(id, message);
        }
    }
}
