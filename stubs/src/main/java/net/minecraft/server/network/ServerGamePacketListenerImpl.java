// Stand-in for Minecraft's ServerGamePacketListenerImpl: the packets sent to a player go nowhere.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public void m_9829_(Packet<?> packet) {
    }
}
