// Stand-in for Minecraft's ClientboundBossEventPacket.
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.network.protocol.Packet;

public class ClientboundBossEventPacket implements Packet<Object> {
    private ClientboundBossEventPacket() {
    }

    /**
     * The id is ignored and nothing is carried.
     */
    public static ClientboundBossEventPacket m_178641_(UUID id) {
        return new ClientboundBossEventPacket();
    }
}
