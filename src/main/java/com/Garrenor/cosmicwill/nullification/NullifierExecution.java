/*
 * Routes both destruction modes through one destroy method. Players and entities whose class is
 * exactly EnderDragon are handed to NullificationManager. Any other target receives effects, data
 * flags, a ledger entry and one reward settlement if it is living. Its paired entities and parts
 * are then erased before the root. A single ErasureContext travels through every compat hook and
 * erase call, collecting the linked entities.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.compat.CompatDispatcher;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraftforge.entity.PartEntity;

/**
 * 将两种灭杀执行动作收敛为单一入口。
 */
public final class NullifierExecution {

    private NullifierExecution() {
    }

    public static void destructionSingle(Entity rawTarget, ServerPlayer attacker) {
        destroy(rawTarget, attacker, ErasureMode.DESTRUCTION_SINGLE);
    }

    public static void destructionSweep(Entity rawTarget, ServerPlayer attacker) {
        destroy(rawTarget, attacker, ErasureMode.DESTRUCTION_SWEEP);
    }

    private static void destroy(
        Entity rawTarget,
        ServerPlayer attacker,
        ErasureMode mode
    ) {
        Entity target = NullifierTargeting.resolveParent(rawTarget);
        if (target == null
            || target == attacker
            || !(target.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The exact class comparison means subclasses of EnderDragon take the generic path below.
        if (target instanceof ServerPlayer
            || target.getClass() == EnderDragon.class) {
            if (mode == ErasureMode.DESTRUCTION_SWEEP) {
                NullificationManager.destructionSweep(target, attacker);
            } else {
                NullificationManager.destructionSingle(target, attacker);
            }
            return;
        }

        // Effects, flags and the ledger entry come before any compat hook or erase call, so hooks
        // already see the marked data.
        NullifierKillEffects.spawnDestruction(target);
        ErasureContext context = new ErasureContext(target, mode);
        markDestructionTarget(target);
        ErasureLedger.markErased(target);
        CompatDispatcher.beforeErase(context, target);

        if (target instanceof LivingEntity living) {
            RewardSettlement.settleOnce(level, living, attacker);
        }

        // 先抹去配对实体与部件，根实体最后处理。
        for (Entity paired : CompatDispatcher.collectPairedEntities(target)) {
            // Null entries, the target itself and players are never erased as paired entities.
            if (paired != null
                && paired != target
                && !(paired instanceof ServerPlayer)) {
                context.addLinked(paired);
                markLinkedTarget(paired);
                CompatDispatcher.beforeErase(context, paired);
                EntityRegistryEraser.erase(level, paired, context);
            }
        }

        // A parts lookup that throws is treated the same as having no parts.
        PartEntity<?>[] parts = safeParts(target);
        if (parts != null) {
            for (PartEntity<?> part : parts) {
                if (part != null) {
                    context.addLinked(part);
                    markLinkedTarget(part);
                    EntityRegistryEraser.erase(level, part, context);
                }
            }
        }

        // This hook runs after every linked entity has been added to the context.
        CompatDispatcher.beforeRootErase(context, target);
        // 根实体最后移除。
        EntityRegistryEraser.erase(level, target, context);
    }

    /**
     * The root gets the erasure-root flag and has its no_drops, rule_nullified and concept_erased
     * keys removed.
     */
    private static void markDestructionTarget(Entity target) {
        target.getPersistentData().m_128379_(
            "cosmicwill:absolute_erasure_root",
            true
        );
        target.getPersistentData().m_128473_("cosmicwill:no_drops");
        target.getPersistentData().m_128473_(
            "cosmicwill:rule_nullified"
        );
        target.getPersistentData().m_128473_(
            "cosmicwill:concept_erased"
        );
    }

    /**
     * Linked entities get both the erasure-root flag and no_drops set to true.
     */
    private static void markLinkedTarget(Entity target) {
        target.getPersistentData().m_128379_(
            "cosmicwill:absolute_erasure_root",
            true
        );
        target.getPersistentData().m_128379_(
            "cosmicwill:no_drops",
            true
        );
    }

    /**
     * Any Throwable, including errors, is swallowed and returned as null.
     */
    private static PartEntity<?>[] safeParts(Entity entity) {
        try {
            return entity.getParts();
        } catch (Throwable ignored) {
            return null;
        }
    }
}
