package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.compat.OmniMobsCompat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Takes entities out of a level's registry. Players are never erased here.
 */
public final class EntityRegistryEraser {
    /**
     * From this attempt on, Omni Mobs' own last resort is tried as well.
     */
    private static final int LAST_RESORT_ATTEMPT = 3;

    private EntityRegistryEraser() {
    }

    /**
     * Seals the entity and removes it; if the level still knows it, the work queue retries with
     * hard erasure over the next ticks.
     */
    public static void erase(ServerLevel level, Entity entity, ErasureContext context) {
        if (entity == null || entity instanceof ServerPlayer) {
            return;
        }
        ExistenceSeal.engage(entity);
        entity.m_142687_(Entity.RemovalReason.DISCARDED);
        if (isRegistered(level, entity)) {
            ErasureWorkQueue.enqueue(level, entity, context);
        }
    }

    /**
     * Deletes through Omni Mobs when it is present, then sweeps every collection the level holds
     * for the entity, its UUID or its id, and leaves the entity sealed and removed.
     */
    public static void performHardErase(ServerLevel level, Entity entity, ErasureContext context, int attempts) {
        if (entity == null || entity instanceof ServerPlayer) {
            return;
        }
        ExistenceSeal.engage(entity);
        OmniMobsCompat.nativeDelete(entity, attempts == 0);
        if (attempts >= LAST_RESORT_ATTEMPT) {
            OmniMobsCompat.lastResort(entity);
        }
        entity.m_142687_(Entity.RemovalReason.DISCARDED);
        WorldMembershipPruner.pruneDirectFields(level, entity, true);
        ExistenceSeal.finish(entity);
    }

    /**
     * Whether the level still finds this very entity by its UUID or its id.
     */
    public static boolean isRegistered(ServerLevel level, Entity entity) {
        return entity != null && (level.m_8791_(entity.m_20148_()) == entity || level.m_6815_(entity.m_19879_()) == entity);
    }
}
