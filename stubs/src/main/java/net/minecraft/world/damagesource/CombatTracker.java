// Stand-in for Minecraft's CombatTracker: the damage an entity took.
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import java.util.List;

public class CombatTracker {
    private final List<DamageSource> entries = new ArrayList<>();

    public void m_289194_(DamageSource source, float damage) {
        entries.add(source);
    }
}
