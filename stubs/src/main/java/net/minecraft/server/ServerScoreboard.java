// Stand-in for Minecraft's ServerScoreboard.
package net.minecraft.server;

import net.minecraft.world.entity.Entity;

public class ServerScoreboard {
    public void m_83420_(Entity entity) {
    }
}
