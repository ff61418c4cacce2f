// Stand-in for Minecraft's CustomBossEvents: no command makes boss bars here.
package net.minecraft.server.bossevents;

import net.minecraft.server.level.ServerBossEvent;

public class CustomBossEvents {
    public void remove(ServerBossEvent event) {
    }
}
