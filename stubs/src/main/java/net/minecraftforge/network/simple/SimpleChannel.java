// Stand-in for Forge's SimpleChannel: messages pass in process, each encoded into a real buffer
// and decoded again, to the side and player they are addressed to.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Registration<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                                   Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    /** A message as it arrived, on the side it was meant for. */
    public record Delivery(NetworkDirection direction, Object message) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Registration<?>> messages = new HashMap<>();
    private final List<Delivery> delivered = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation name() {
        return name;
    }

    public Map<Class<?>, ?> messages() {
        return messages;
    }

    public List<Delivery> delivered() {
        return delivered;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public <M> void sendToServer(M message) {
        Minecraft client = Minecraft.m_91087_();
        // The message is handled at once in this process, with the client's server player as
        // sender, whereas Forge queues it on the connection; with no client or player the sender
        // is null.
        deliver(message, NetworkDirection.PLAY_TO_SERVER, client == null || client.f_91074_ == null ? null : client.f_91074_.serverSide);
    }

    /** Reaches the client only for the player that client plays. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft client = Minecraft.m_91087_();
        // A message meant for any other player is silently dropped, while Forge would send it to
        // that player's connection.
        if (client != null && client.f_91074_ != null && client.f_91074_.serverSide == target.player()) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, @Nullable ServerPlayer sender) {
        Registration<M> registration = (Registration<M>) messages.get(message.getClass());
        if (registration == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        if (registration.direction() != direction) {
            throw new IllegalStateException(message.getClass().getName() + " only goes " + registration.direction());
        }
        // The id is never written to the buffer, whereas Forge prefixes each packet with its
        // discriminator.
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registration.encoder().accept(message, buffer);
        M received = registration.decoder().apply(buffer);
        delivered.add(new Delivery(direction, received));
        NetworkEvent.Context context = new NetworkEvent.Context(direction == NetworkDirection.PLAY_TO_SERVER ? sender : null);
        // The consumer runs at once on the calling thread, whereas Forge's consumerMainThread
        // hands it to the receiving side's main thread.
        registration.consumer().accept(received, () -> context);
    }

    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> value) {
            encoder = value;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> value) {
            decoder = value;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> value) {
            consumer = value;
            return this;
        }

        public void add() {
            channel.messages.put(type, new Registration<>(id, direction, encoder, decoder, consumer));
        }
    }
}
