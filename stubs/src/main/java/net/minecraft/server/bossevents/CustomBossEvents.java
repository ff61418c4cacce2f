// Stand-in for Minecraft's CustomBossEvents: the boss bars commands made.
package net.minecraft.server.bossevents;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;

public class CustomBossEvents {
    private final Map<ResourceLocation, ServerBossEvent> events = new HashMap<>();

    public void remove(ServerBossEvent event) {
        events.values().remove(event);
    }
}
