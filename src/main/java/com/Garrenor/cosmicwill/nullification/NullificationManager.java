package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.compat.CompatDispatcher;
import com.Garrenor.cosmicwill.damage.CWDamageTypes;
import com.Garrenor.cosmicwill.mixins.LivingEntityAccessor;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraftforge.entity.PartEntity;

/**
 * The nullifier's rules for what the generic erasure does not cover: players, the Ender Dragon,
 * and nullification.
 */
public final class NullificationManager {
    private NullificationManager() {
    }

    /**
     * Writes the health into the synced data as well as through setHealth, so the value holds even
     * where setHealth is overridden.
     */
    public static void synchronizeHealthState(LivingEntity living, float health) {
        try {
            living.m_20088_().m_135381_(LivingEntityAccessor.cosmicwill$getHealthDataAccessor(), health);
        } catch (Throwable ignored) {
        }
        try {
            living.m_21153_(health);
        } catch (Throwable ignored) {
        }
    }

    public static void destructionSingle(Entity target, ServerPlayer attacker) {
        destroy(target, attacker, ErasureMode.DESTRUCTION_SINGLE);
    }

    public static void destructionSweep(Entity target, ServerPlayer attacker) {
        destroy(target, attacker, ErasureMode.DESTRUCTION_SWEEP);
    }

    /**
     * Players go to handlePlayer. The dragon dies its own death, so its fight ends as the game
     * expects.
     */
    private static void destroy(Entity target, ServerPlayer attacker, ErasureMode mode) {
        if (target instanceof ServerPlayer player) {
            handlePlayer(player, attacker, mode);
        } else if (target instanceof EnderDragon dragon) {
            NullifierKillEffects.spawnDestruction(dragon);
            DamageSource source = CWDamageTypes.destruction(dragon.m_9236_(), attacker);
            dragon.f_19802_ = 0;
            dragon.m_6469_(source, Float.MAX_VALUE);
            synchronizeHealthState(dragon, 0.0F);
            dragon.m_6667_(source);
        }
    }

    /**
     * The nullification strike: the target, resolved to its parent, is erased with no drops.
     */
    public static void ruleNullify(Entity rawTarget, ServerPlayer player) {
        Entity target = NullifierTargeting.resolveParent(rawTarget);
        if (target == null || target == player || !(target.m_9236_() instanceof ServerLevel)) {
            return;
        }
        target.getPersistentData().m_128379_("cosmicwill:rule_nullified", true);
        conceptErase(target, player);
    }

    /**
     * Players are nullified through handlePlayer. Any other entity is marked, its pairs and parts
     * go first, and it is erased last, with no drops and no rewards.
     */
    public static void conceptErase(Entity target, ServerPlayer owner) {
        if (target == null || target == owner || !(target.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (target instanceof ServerPlayer player) {
            handlePlayer(player, owner, ErasureMode.RULE_NULLIFICATION);
            return;
        }
        NullifierKillEffects.spawnNullification(target);
        ErasureContext context = new ErasureContext(target, ErasureMode.RULE_NULLIFICATION);
        markNullified(target);
        ErasureLedger.markRoot(target);
        CompatDispatcher.beforeErase(context, target);
        for (Entity paired : CompatDispatcher.collectPairedEntities(target)) {
            if (paired != null && paired != target && !(paired instanceof ServerPlayer)) {
                context.addLinked(paired);
                markNullified(paired);
                CompatDispatcher.beforeErase(context, paired);
                EntityRegistryEraser.erase(level, paired, context);
            }
        }
        PartEntity<?>[] parts = target.getParts();
        if (parts != null) {
            for (PartEntity<?> part : parts) {
                if (part != null) {
                    context.addLinked(part);
                    markNullified(part);
                    EntityRegistryEraser.erase(level, part, context);
                }
            }
        }
        CompatDispatcher.beforeRootErase(context, target);
        EntityRegistryEraser.erase(level, target, context);
    }

    private static void markNullified(Entity entity) {
        entity.getPersistentData().m_128379_("cosmicwill:absolute_erasure_root", true);
        entity.getPersistentData().m_128379_("cosmicwill:concept_erased", true);
        entity.getPersistentData().m_128379_("cosmicwill:no_drops", true);
    }

    /**
     * Destruction kills the player outright; nullification enforces the player's erasure.
     */
    public static void handlePlayer(ServerPlayer target, ServerPlayer attacker, ErasureMode mode) {
        if (target == attacker) {
            return;
        }
        if (mode == ErasureMode.RULE_NULLIFICATION) {
            enforcePlayerErasure(target, attacker);
            return;
        }
        target.m_6469_(CWDamageTypes.nullification(target.m_9236_(), attacker), Float.MAX_VALUE);
        synchronizeHealthState(target, 0.0F);
    }

    public static void enforcePlayerErasure(ServerPlayer target, ServerPlayer attacker) {
        if (target == null || target == attacker) {
            return;
        }
        AbsolutePlayerEraser.erase(target, attacker);
    }
}
