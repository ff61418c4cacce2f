package com.Garrenor.cosmicwill.nullification;

import net.minecraft.server.level.ServerPlayer;

/**
 * Nullifies a player: marked as concept-erased and sealed with a terminal hit from the attacker.
 * The player stays in the world, to respawn.
 */
public final class AbsolutePlayerEraser {
    private AbsolutePlayerEraser() {
    }

    public static void erase(ServerPlayer target, ServerPlayer attacker) {
        if (target == null || target == attacker) {
            return;
        }
        NullifierKillEffects.spawnNullification(target);
        target.getPersistentData().m_128379_("cosmicwill:concept_erased", true);
        ExistenceSeal.engage(target, attacker);
    }
}
