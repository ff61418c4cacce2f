package com.Garrenor.cosmicwill.compat;

import com.Garrenor.cosmicwill.nullification.ErasureContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * Where the erasure hands each entity to the compatibility layers: Omni Mobs' own bookkeeping and
 * the boss bars held by the entity.
 */
public final class CompatDispatcher {
    private CompatDispatcher() {
    }

    public static void beforeErase(ErasureContext context, Entity entity) {
        if (entity == null) {
            return;
        }
        OmniMobsCompat.beforeErase(entity);
        if (entity.m_9236_() instanceof ServerLevel level) {
            AbsoluteBossBarEraser.capture(level, entity);
        }
    }

    /**
     * The root goes last: Omni Mobs forgets it, and every boss bar captured in this erasure closes.
     */
    public static void beforeRootErase(ErasureContext context, Entity root) {
        if (root == null) {
            return;
        }
        OmniMobsCompat.purgeUltimateState(root);
        if (root.m_9236_() instanceof ServerLevel level) {
            AbsoluteBossBarEraser.captureAndClose(level, root);
        }
    }

    /**
     * Other Omni Mobs entities of the level under the same UUID; never null, empty without Omni
     * Mobs.
     */
    public static List<Entity> collectPairedEntities(Entity entity) {
        if (!OmniMobsCompat.isOmniEntity(entity)) {
            return List.of();
        }
        List<Entity> paired = new ArrayList<>();
        for (Entity other : OmniMobsCompat.collectAllEntities(entity.m_9236_())) {
            if (other != entity && other.m_20148_().equals(entity.m_20148_())) {
                paired.add(other);
            }
        }
        return paired;
    }
}
