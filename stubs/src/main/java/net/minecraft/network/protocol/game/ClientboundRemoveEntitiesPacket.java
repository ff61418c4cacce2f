// Stand-in for Minecraft's ClientboundRemoveEntitiesPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundRemoveEntitiesPacket implements Packet<Object> {
    /**
     * Drops the ids, unlike Minecraft.
     */
    public ClientboundRemoveEntitiesPacket(int... entityIds) {
    }

}
