// Stand-in for Minecraft's CombatTracker: takes the damage an entity took.
package net.minecraft.world.damagesource;

public class CombatTracker {
    public void m_289194_(DamageSource source, float damage) {
    }
}
