// Stand-in for Minecraft's ServerBossEvent: a boss bar.
package net.minecraft.server.level;

import java.util.UUID;

public class ServerBossEvent {
    private final UUID id = UUID.randomUUID();

    public UUID m_18860_() {
        return id;
    }

    public void m_7706_() {
    }

    public void m_8321_(boolean value) {
    }
}
