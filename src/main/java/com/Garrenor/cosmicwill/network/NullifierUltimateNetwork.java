/*
 * Owns the "cosmicwill:nullifier_ultimate" SimpleChannel. It registers the effect packet as
 * server-to-client id 0 and the control packet as client-to-server id 1. sendControl serves
 * clients, and send broadcasts effects from the server. Both entry points call register first, so
 * the channel is ready whichever side uses it first. send filters targets per player by distance
 * and splits what remains into packets of at most 256.
 */
package com.Garrenor.cosmicwill.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NullifierUltimateNetwork {
    /**
     * Mode values travel as one byte; MODE_DESTRUCTION selects the ground-anchored layout in
     * EffectTarget.fromEntity.
     */
    public static final int MODE_DESTRUCTION = 0;
    public static final int MODE_NULLIFICATION = 1;

    /**
     * Client and server accept each other only when both report exactly this string.
     */
    private static final String PROTOCOL = "3";
    private static final int MAX_TARGETS_PER_PACKET = 256;
    private static final double EFFECT_SYNC_RADIUS = 256.0D;

    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation(
                    "cosmicwill",
                    "nullifier_ultimate"
            ))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals)
            .simpleChannel();

    /**
     * Read and written only inside the synchronized register, so both message ids are added once.
     */
    private static boolean registered;

    private NullifierUltimateNetwork() {
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        CHANNEL.messageBuilder(
                        NullifierUltimateEffectPacket.class,
                        0,
                        NetworkDirection.PLAY_TO_CLIENT
                )
                .encoder(NullifierUltimateEffectPacket::encode)
                .decoder(NullifierUltimateEffectPacket::decode)
                .consumerMainThread(NullifierUltimateEffectPacket::handle)
                .add();
        CHANNEL.messageBuilder(
                        NullifierUltimateControlPacket.class,
                        1,
                        NetworkDirection.PLAY_TO_SERVER
                )
                .encoder(NullifierUltimateControlPacket::encode)
                .decoder(NullifierUltimateControlPacket::decode)
                .consumerMainThread(NullifierUltimateControlPacket::handle)
                .add();
    }

    public static void sendControl(int action) {
        register();
        CHANNEL.sendToServer(new NullifierUltimateControlPacket(action));
    }

    public static void send(
            ServerLevel level,
            int mode,
            List<NullifierUltimateEffectPacket.EffectTarget> targets
    ) {
        register();
        if (targets.isEmpty()) {
            return;
        }
        // The m_20275_ result below is compared with the radius squared, 256 times 256 = 65536, so
        // no square root is needed.
        double limit = EFFECT_SYNC_RADIUS * EFFECT_SYNC_RADIUS;
        // Each player gets its own filtered list; a player with no targets in range gets no
        // packet, because the chunk loop below never runs.
        for (ServerPlayer player : level.m_6907_()) {
            List<NullifierUltimateEffectPacket.EffectTarget> visible =
                    new ArrayList<>();
            for (NullifierUltimateEffectPacket.EffectTarget target : targets) {
                if (player.m_20275_(
                        target.position().f_82479_,
                        target.position().f_82480_,
                        target.position().f_82481_
                ) <= limit) {
                    visible.add(target);
                }
            }
            // For example, 600 visible targets give ranges 0 to 256, 256 to 512 and 512 to 600,
            // which is three packets of 256, 256 and 88.
            for (int start = 0;
                    start < visible.size();
                    start += MAX_TARGETS_PER_PACKET) {
                int end = Math.min(
                        start + MAX_TARGETS_PER_PACKET,
                        visible.size()
                );
                CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new NullifierUltimateEffectPacket(
                                mode,
                                List.copyOf(visible.subList(start, end))
                        )
                );
            }
        }
    }
}
