// Stand-in for Minecraft's ClientboundBossEventPacket.
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.network.protocol.Packet;

public class ClientboundBossEventPacket implements Packet<Object> {
    private final UUID id;

    private ClientboundBossEventPacket(UUID id) {
        this.id = id;
    }

    public static ClientboundBossEventPacket m_178641_(UUID id) {
        return new ClientboundBossEventPacket(id);
    }

    public UUID id() {
        return id;
    }
}
