// Stand-in for Minecraft's ServerBossEvent: a boss bar and the players who see it.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.network.chat.Component;

public class ServerBossEvent {
    private final UUID id = UUID.randomUUID();
    private final Component name;
    private final Set<ServerPlayer> players = new HashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name) {
        this.name = name;
    }

    public UUID m_18860_() {
        return id;
    }


    public void m_7706_() {
        players.clear();
    }

    public void m_8321_(boolean value) {
        visible = value;
    }


}
