/*
 * Carries a one-byte action from a client to the server. On the server thread, it starts or
 * releases the Nullifier ultimate charge for the sending player through
 * NullifierUltimateChargeHandler.
 */
package com.Garrenor.cosmicwill.network;

import com.Garrenor.cosmicwill.nullification.NullifierUltimateChargeHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record NullifierUltimateControlPacket(int action) {
    public static final int START = 0;
    public static final int RELEASE = 1;

    public static void encode(NullifierUltimateControlPacket packet, FriendlyByteBuf buffer) {
        buffer.writeByte(packet.action);
    }

    public static NullifierUltimateControlPacket decode(FriendlyByteBuf buffer) {
        // readUnsignedByte yields 0 to 255, so a value other than START or RELEASE still decodes
        // and is simply ignored by handle.
        return new NullifierUltimateControlPacket(buffer.readUnsignedByte());
    }

    public static void handle(NullifierUltimateControlPacket packet, Supplier<NetworkEvent.Context> source) {
        NetworkEvent.Context context = source.get();
        ServerPlayer player = context.getSender();
        // A packet with no sending player queues no work but is still marked handled below.
        if (player != null) {
            // The charge handler calls are deferred to the main thread through enqueueWork instead
            // of running where the packet arrived.
            context.enqueueWork(() -> {
                if (packet.action == START) {
                    NullifierUltimateChargeHandler.start(player);
                } else if (packet.action == RELEASE) {
                    NullifierUltimateChargeHandler.release(player);
                }
            });
        }
        context.setPacketHandled(true);
    }
}
