/*
 * Strips an entity of movement, links and life while it is being erased. engage detaches it, stops
 * its motion and, for living entities, clears state, optionally deals a Float.MAX_VALUE hit
 * credited to a player, and zeroes health through NullificationManager. finish repeats the detach
 * and motion steps, then writes the terminal removal state. rejectAdmission sets persistent-data
 * flags, then does both. Each step has its own catch-all, so one failing call does not stop later
 * steps.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.compat.ReflectionUtil;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class ExistenceSeal {
    private ExistenceSeal() {
    }

    public static void engage(Entity entity) {
        engage(entity, null);
    }

    public static void engage(
            Entity entity,
            @Nullable ServerPlayer source
    ) {
        if (entity == null) {
            return;
        }
        detach(entity);
        neutralizeMotion(entity);
        neutralizeLivingState(entity, source);
    }

    public static void finish(Entity entity) {
        if (entity == null) {
            return;
        }
        detach(entity);
        neutralizeMotion(entity);
        synchronizeTerminalState(entity);
    }

    public static void rejectAdmission(Entity entity) {
        if (entity == null || entity instanceof ServerPlayer) {
            return;
        }
        // Flags are set before engaging, so they are present even if later steps fail.
        mark(entity);
        engage(entity);
        synchronizeTerminalState(entity);
    }

    public static void synchronizeTerminalState(Entity entity) {
        if (entity instanceof LivingEntity living) {
            // Health goes to zero first; then reflection sets the removal reason to DISCARDED,
            // swaps the level callback for EntityInLevelCallback.f_156799_, and clears
            // isAddedToWorld and canUpdate.
            NullificationManager.synchronizeHealthState(living, 0.0F);
        }
        ReflectionUtil.setFieldValue(
                entity,
                Entity.RemovalReason.DISCARDED,
                "removalReason",
                "f_146795_"
        );
        ReflectionUtil.setFieldValue(
                entity,
                EntityInLevelCallback.f_156799_,
                "levelCallback",
                "f_146801_"
        );
        ReflectionUtil.setFieldValue(entity, false, "isAddedToWorld");
        ReflectionUtil.setFieldValue(entity, false, "canUpdate");
    }

    private static void mark(Entity entity) {
        try {
            entity.getPersistentData().m_128379_(
                    "cosmicwill:absolute_erasure_root",
                    true
            );
            entity.getPersistentData().m_128379_(
                    "cosmicwill:concept_erased",
                    true
            );
            entity.getPersistentData().m_128379_(
                    "cosmicwill:no_drops",
                    true
            );
        } catch (Throwable ignored) {
        }
    }

    /**
     * Two separate try blocks mean a failure in the first call still lets the second run.
     */
    private static void detach(Entity entity) {
        try {
            entity.m_8127_();
        } catch (Throwable ignored) {
        }
        try {
            entity.m_20153_();
        } catch (Throwable ignored) {
        }
    }

    private static void neutralizeMotion(Entity entity) {
        try {
            entity.m_20331_(false);
            entity.m_6842_(true);
            entity.m_20225_(true);
            entity.m_20242_(true);
            entity.f_19794_ = true;
            entity.m_20256_(Vec3.f_82478_);
        } catch (Throwable ignored) {
        }
        // Mob-only calls sit in their own try block, so a failure there leaves the bounding-box
        // step below intact.
        if (entity instanceof Mob mob) {
            try {
                mob.m_21557_(true);
                mob.m_6710_(null);
                mob.m_21573_().m_26573_();
            } catch (Throwable ignored) {
            }
        }
        try {
            double x = entity.m_20185_();
            double y = entity.m_20186_();
            double z = entity.m_20189_();
            // Collapses the bounds to a zero-size box at the entity's current coordinates.
            entity.m_20011_(new AABB(x, y, z, x, y, z));
        } catch (Throwable ignored) {
        }
    }

    private static void neutralizeLivingState(
            Entity entity,
            @Nullable ServerPlayer source
    ) {
        if (!(entity instanceof LivingEntity living)) {
            return;
        }
        try {
            living.m_21219_();
            living.m_7911_(0.0F);
            living.f_19802_ = 0;
            living.f_20916_ = 0;
            living.f_20917_ = 0;
        } catch (Throwable ignored) {
        }
        // The damage source is built from the given player; rejectAdmission passes none, so it
        // deals no hit.
        if (source != null) {
            try {
                living.m_6469_(
                        living.m_269291_().m_269075_(source),
                        Float.MAX_VALUE
                );
            } catch (Throwable ignored) {
            }
        }
        // Sits outside the try blocks, so health is zeroed even when earlier calls threw.
        NullificationManager.synchronizeHealthState(living, 0.0F);
    }
}
