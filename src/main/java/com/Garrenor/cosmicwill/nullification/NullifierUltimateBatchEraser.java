/*
 * Erases one target chosen by an ultimate, together with the entities tied to it. Player targets
 * go to NullificationManager or NullifierExecution by mode and are not erased here. Other targets
 * are expanded into paired entities and into the graph from EntityGraphCollector. All of them
 * share one identity-based visited set, so each entity is erased at most once. For each entity,
 * eraseOne writes persistent tags, records it in ErasureLedger, runs the compat hooks and then
 * NullifierUltimateAggressiveEraser.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.compat.CompatDispatcher;
import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.entity.PartEntity;

public final class NullifierUltimateBatchEraser {

    private static final String TAG_ROOT =
        "cosmicwill:absolute_erasure_root";

    private static final String TAG_NO_DROPS =
        "cosmicwill:no_drops";

    private static final String TAG_CONCEPT =
        "cosmicwill:concept_erased";

    private NullifierUltimateBatchEraser() {
    }

    public static void erase(
        ServerLevel level,
        ServerPlayer owner,
        Entity rawTarget,
        int mode
    ) {

        Entity target =
            NullifierTargeting.resolveParent(
                rawTarget);

        // The resolved target must belong to the given level and must not be the owner.
        if (target == null
            || target == owner
            || target.m_9236_() != level) {

            return;
        }

        if (target instanceof ServerPlayer player) {

            if (mode == NullifierUltimateNetwork.MODE_NULLIFICATION) {

                NullificationManager
                    .conceptErase(
                        player,
                        owner);

            } else {

                NullifierExecution
                    .destructionSweep(
                        player,
                        owner);
            }

            return;
        }

        ErasureMode eraseMode =
            mode == NullifierUltimateNetwork.MODE_NULLIFICATION
                ? ErasureMode
                .RULE_NULLIFICATION
                : ErasureMode
                .DESTRUCTION_SWEEP;

        ErasureContext context =
            new ErasureContext(
                target,
                eraseMode);

        // Shared by the paired entities and the main graph, so an entity reachable from both is
        // erased only once.
        Set<Entity> visited =
            Collections.newSetFromMap(
                new IdentityHashMap<>());

        if (isComplexTarget(target)) {

            List<Entity> paired =
                CompatDispatcher
                    .collectPairedEntities(
                        target);

            // Paired entities are erased first and never as the primary root. If this list
            // contains the target itself, the later primary pass finds it already visited and
            // skips it.
            if (paired != null) {

                for (Entity entity : paired) {

                    eraseGraph(
                        level,
                        owner,
                        context,
                        entity,
                        mode,
                        visited,
                        false);
                }
            }
        }

        eraseGraph(
            level,
            owner,
            context,
            target,
            mode,
            visited,
            true);
    }

    /**
     * Resolves the root and erases it alone when it is not complex. Otherwise it erases whatever
     * EntityGraphCollector returns, falling back to the root alone when that list is empty.
     */
    private static void eraseGraph(
        ServerLevel level,
        ServerPlayer owner,
        ErasureContext context,
        Entity rawRoot,
        int mode,
        Set<Entity> visited,
        boolean primaryRoot
    ) {

        Entity root =
            NullifierTargeting.resolveParent(
                rawRoot);

        if (root == null
            || root == owner
            || root instanceof ServerPlayer
            || root.m_9236_() != level) {

            return;
        }

        if (!isComplexTarget(root)) {

            eraseOne(
                level,
                owner,
                context,
                root,
                mode,
                visited,
                primaryRoot);

            return;
        }

        List<Entity> collected =
            EntityGraphCollector
                .collect(root);

        if (collected.isEmpty()) {

            eraseOne(
                level,
                owner,
                context,
                root,
                mode,
                visited,
                primaryRoot);

            return;
        }

        // Only the collected entity identical to the root keeps the primary flag; if the collector
        // does not return the root, the root is not erased in this branch.
        for (Entity entity : collected) {

            eraseOne(
                level,
                owner,
                context,
                entity,
                mode,
                visited,
                primaryRoot
                    && entity == root);
        }
    }

    private static void eraseOne(
        ServerLevel level,
        ServerPlayer owner,
        ErasureContext context,
        Entity target,
        int mode,
        Set<Entity> visited,
        boolean primaryRoot
    ) {

        // visited.add is tested last, so only entities that pass the other checks are recorded.
        if (target == null
            || target == owner
            || target instanceof ServerPlayer
            || target.m_9236_() != level
            || !visited.add(target)) {

            return;
        }

        mark(target, mode);

        if (primaryRoot) {

            ErasureLedger.markRoot(target);

        } else {

            ErasureLedger.markErased(target);
        }

        // Rewards are settled only in destruction mode and only for living entities.
        if (mode == NullifierUltimateNetwork.MODE_DESTRUCTION
            && target instanceof LivingEntity living) {

            RewardSettlement.settleOnce(
                level,
                living,
                owner);
        }

        CompatDispatcher.beforeErase(
            context,
            target);

        if (primaryRoot) {

            CompatDispatcher
                .beforeRootErase(
                    context,
                    target);

        } else {

            // Non-primary entities are recorded on the shared context as linked to the root.
            context.addLinked(target);
        }

        NullifierUltimateAggressiveEraser
            .erase(
                level,
                target,
                context);

        ExistenceSeal.finish(target);
    }

    /**
     * Living entities and parts always count as complex. Any other entity counts only when
     * getParts returns a non-empty array; an exception counts as not complex.
     */
    private static boolean isComplexTarget(Entity target) {

        if (target instanceof LivingEntity
            || target instanceof PartEntity<?>) {

            return true;
        }

        try {

            PartEntity<?>[] parts =
                target.getParts();

            return parts != null
                && parts.length > 0;

        } catch (Throwable ignored) {

            return false;
        }
    }

    /**
     * The root tag is set on every erased entity, primary or not. no_drops is written in both
     * modes so a previous true is overwritten, while concept_erased is only ever set, never
     * cleared.
     */
    private static void mark(
        Entity target,
        int mode
    ) {

        CompoundTag data =
            target.getPersistentData();

        data.m_128379_(
            TAG_ROOT,
            true);

        boolean noDrops =
            mode == NullifierUltimateNetwork.MODE_NULLIFICATION;

        data.m_128379_(
            TAG_NO_DROPS,
            noDrops);

        if (noDrops) {

            data.m_128379_(
                TAG_CONCEPT,
                true);
        }
    }
}
