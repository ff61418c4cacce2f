// Stand-in for Forge's NetworkRegistry: the channels mods make.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    private NetworkRegistry() {
    }

    public static List<SimpleChannel> channels() {
        return CHANNELS;
    }

    public static final class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version = () -> "";
        private Predicate<String> clientAccepted = v -> true;
        private Predicate<String> serverAccepted = v -> true;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> value) {
            version = value;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> value) {
            clientAccepted = value;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> value) {
            serverAccepted = value;
            return this;
        }

        /** The channel, refused when either side does not accept the protocol version. */
        public SimpleChannel simpleChannel() {
            // Forge checks versions only when a connection is made, while this stub fails at build
            // time if either predicate rejects the channel's own version.
            if (!clientAccepted.test(version.get()) || !serverAccepted.test(version.get())) {
                throw new IllegalStateException("Channel " + name + " refuses its own protocol version " + version.get());
            }
            SimpleChannel channel = new SimpleChannel(name);
            // A second channel with a taken name is added without complaint, unlike Forge, which
            // refuses it.
            CHANNELS.add(channel);
            return channel;
        }
    }
}
