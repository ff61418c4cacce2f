/*
 * Runs the ultimate destruction strike as an area attack and clears terrain beneath its targets.
 * executeArea resolves the struck entity to its parent as the anchor and gathers living or part
 * entities within a box around it. It then sweeps each one through NullifierExecution, muting
 * visuals for all but the anchor. applyUltimateTerrainBatch stamps every eligible target's
 * persistent data with a shared release id, vaporizes each distinct impact block once, and then
 * records that id as completed. A later applyUltimateTerrain call for the same target therefore
 * skips ground that its batch already cleared.
 */
package com.Garrenor.cosmicwill.nullification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

/**
 * 终极抹灭使用的组合攻击：对锚点目标及其周围的二次战斗目标执行扫荡抹灭，
 * 并清除目标脚下命中点附近的地形。
 */
public final class NullifierDestructionStrike {

    /**
     * Margin added on both horizontal sides of the anchor's centre and above and below its box; an
     * anchor centred at x=10 is searched from 8.5 to 11.5 whatever its width.
     */
    private static final double AREA_HALF_SIZE = 1.5D;
    /**
     * Persistent-data key holding the release id of the latest batch that prepared this target.
     */
    private static final String TERRAIN_RELEASE_TAG =
        "cosmicwill:destruction_terrain_release";
    /**
     * Key holding the release id whose terrain was already cleared; it matches the release key
     * only once a batch has finished vaporizing.
     */
    private static final String TERRAIN_COMPLETED_TAG =
        "cosmicwill:destruction_terrain_completed";
    /**
     * Shared counter that gives each batch a distinct id; zero is never handed out because a
     * missing tag reads back as zero.
     */
    private static final AtomicLong TERRAIN_RELEASE_SEQUENCE = new AtomicLong();

    private NullifierDestructionStrike() {
    }

    /**
     * Returns how many entities were swept, and 0 when the anchor cannot be resolved, is the
     * attacker, or is not in a ServerLevel.
     */
    public static int executeArea(Entity rawTarget, ServerPlayer attacker) {
        Entity anchor = NullifierTargeting.resolveParent(rawTarget);
        if (anchor == null || anchor == attacker
            || !(anchor.m_9236_() instanceof ServerLevel level)) {
            return 0;
        }

        AABB normalBox = anchor.m_20191_();
        double centerX = (normalBox.f_82288_ + normalBox.f_82291_) * 0.5D;
        double centerZ = (normalBox.f_82290_ + normalBox.f_82293_) * 0.5D;
        AABB searchBox = new AABB(
            centerX - AREA_HALF_SIZE,
            normalBox.f_82289_ - AREA_HALF_SIZE,
            centerZ - AREA_HALF_SIZE,
            centerX + AREA_HALF_SIZE,
            normalBox.f_82292_ + AREA_HALF_SIZE,
            centerZ + AREA_HALF_SIZE
        );

        // Identity-based set, so several parts that resolve to the same parent are swept only
        // once, and equals overrides never merge distinct entities.
        Set<Entity> seen = Collections.newSetFromMap(
            new IdentityHashMap<Entity, Boolean>()
        );
        List<Entity> targets = new ArrayList<Entity>();
        // Seeding the anchor first keeps it at index 0 and drops any candidate that resolves back
        // to it.
        seen.add(anchor);
        targets.add(anchor);

        // The query already excludes the anchor and filters with isSecondaryCombatTarget before
        // parents are resolved.
        for (Entity candidate : level.m_6249_(
            anchor,
            searchBox,
            NullifierDestructionStrike::isSecondaryCombatTarget
        )) {
            Entity target = NullifierTargeting.resolveParent(candidate);
            if (target != null && target != attacker && seen.add(target)) {
                targets.add(target);
            }
        }

        int processed = 0;
        for (int index = 0; index < targets.size(); index++) {
            Entity target = targets.get(index);
            // The anchor is always swept; a secondary target is skipped only when m_213877_ is
            // true and EntityRegistryEraser no longer has it registered.
            if (target != anchor && target.m_213877_()
                && !EntityRegistryEraser.isRegistered(level, target)) {
                continue;
            }
            // Only the anchor's sweep runs with normal visuals; every other sweep is wrapped in
            // runMuted.
            if (index == 0) {
                NullifierExecution.destructionSweep(target, attacker);
            } else {
                NullifierRightClickVisualContext.runMuted(
                    () -> NullifierExecution.destructionSweep(target, attacker)
                );
            }
            processed++;
        }
        return processed;
    }

    /**
     * 为一轮终极抹灭的所有二次战斗目标标记同一批次编号，然后扫描各目标脚下的
     * 命中方块，同一落点只清除一次。
     */
    static void applyUltimateTerrainBatch(
        ServerLevel level,
        Collection<Entity> targets
    ) {
        if (targets == null || targets.isEmpty()) {
            return;
        }

        // If the counter ever wraps to zero, the next value is taken, because applyUltimateTerrain
        // treats zero as having no batch.
        long releaseId = TERRAIN_RELEASE_SEQUENCE.incrementAndGet();
        if (releaseId == 0L) {
            releaseId = TERRAIN_RELEASE_SEQUENCE.incrementAndGet();
        }

        List<Entity> preparedTargets = new ArrayList<Entity>();
        // The BlockPos set collapses duplicates, so two targets standing over the same block
        // trigger one vaporization.
        Set<BlockPos> completedImpacts = new HashSet<BlockPos>();
        for (Entity rawTarget : targets) {
            Entity target = NullifierTargeting.resolveParent(rawTarget);
            // Targets in another level or of the wrong kind are neither tagged nor scanned.
            if (target == null || target.m_9236_() != level
                || !isSecondaryCombatTarget(target)) {
                continue;
            }

            CompoundTag data = target.getPersistentData();
            data.m_128356_(TERRAIN_RELEASE_TAG, releaseId);
            // Removing the old completion mark leaves the target unfinished until every impact in
            // this batch has been vaporized.
            data.m_128473_(TERRAIN_COMPLETED_TAG);
            preparedTargets.add(target);

            BlockPos impact = findImpactBlock(target);
            if (impact != null) {
                completedImpacts.add(impact);
            }
        }

        // Terrain is cleared only after every target has been tagged and scanned.
        for (BlockPos impact : completedImpacts) {
            vaporizeImpact(level, impact);
        }

        // The completion id is written last, so it always refers to a batch whose impacts were all
        // processed.
        for (Entity target : preparedTargets) {
            target.getPersistentData().m_128356_(TERRAIN_COMPLETED_TAG, releaseId);
        }
    }

    /**
     * Per-target variant; the caller's completedImpacts set is shared across calls so an impact
     * block is cleared once.
     */
    static void applyUltimateTerrain(
        ServerLevel level,
        Entity rawTarget,
        Set<BlockPos> completedImpacts
    ) {
        Entity target = NullifierTargeting.resolveParent(rawTarget);
        if (target == null || !isSecondaryCombatTarget(target)) {
            return;
        }

        CompoundTag data = target.getPersistentData();
        long releaseId = data.m_128454_(TERRAIN_RELEASE_TAG);
        // Returns early only when the target's latest batch already completed; a target with no
        // release id always proceeds.
        if (releaseId != 0L
            && data.m_128454_(TERRAIN_COMPLETED_TAG) == releaseId) {
            return;
        }

        BlockPos impact = findImpactBlock(target);
        // The add call returns false for an impact cleared earlier through the same set, which
        // skips vaporizing it again.
        if (impact != null && completedImpacts.add(impact)) {
            vaporizeImpact(level, impact);
        }

        // Completion is recorded only for targets that carry a batch id.
        if (releaseId != 0L) {
            data.m_128356_(TERRAIN_COMPLETED_TAG, releaseId);
        }
    }

    /**
     * Items and experience orbs are rejected first; otherwise only living and part entities
     * qualify.
     */
    private static boolean isSecondaryCombatTarget(Entity entity) {
        if (
            entity instanceof ItemEntity || entity instanceof ExperienceOrb
        ) {
            return false;
        }
        return entity instanceof LivingEntity
            || entity instanceof PartEntity<?>;
    }

    /**
     * Casts a ray straight down from 0.22 above the box bottom at its horizontal centre to one
     * below the level's m_141937_ value, stopping on block colliders or any fluid; returns null on
     * a miss.
     */
    private static BlockPos findImpactBlock(Entity target) {
        AABB box = target.m_20191_();
        double centerX = (box.f_82288_ + box.f_82291_) * 0.5D;
        double centerZ = (box.f_82290_ + box.f_82293_) * 0.5D;
        Vec3 start = new Vec3(centerX, box.f_82289_ + 0.22D, centerZ);
        Vec3 end = new Vec3(
            centerX,
            target.m_9236_().m_141937_() - 1.0D,
            centerZ
        );
        BlockHitResult hit = target.m_9236_().m_45547_(new ClipContext(
            start, end,
            ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, target
        ));
        return hit.m_6662_() == HitResult.Type.BLOCK
            ? hit.m_82425_().m_7949_() : null;
    }

    /**
     * Positions for which m_46739_ is false are left untouched.
     */
    private static void vaporizeImpact(ServerLevel level, BlockPos impact) {
        if (!level.m_46739_(impact)) return;

        BlockState centerState = level.m_8055_(impact);
        boolean centerOccupied = !centerState.m_60795_()
            || !level.m_6425_(impact).m_76178_();
        if (centerOccupied) {
            level.m_46796_(
                2001, impact,
                Block.m_49956_(centerState)
            );
            // 命中点本身直接替换为空气。
            level.m_7731_(
                impact, Blocks.f_50016_.m_49966_(),
                35
            );
        }

        // The seed mixes the packed position with the level's m_46467_ value, so the same impact
        // at the same value produces the same crater.
        RandomSource random = RandomSource.m_216335_(
            impact.m_121878_() ^ level.m_46467_()
        );
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    // Cells are kept when they fall inside a jittered ellipsoid with radii 1.75
                    // horizontal and 1.2 vertical. For (1,0,1), 2/3.0625 = 0.65 is always inside;
                    // (1,1,0) gives 0.33 + 0.69 = 1.02, which is only sometimes inside; (2,0,0)
                    // gives 1.31, which is never inside.
                    double horizontal = (dx * dx + dz * dz) / 3.0625D;
                    double vertical = (dy * dy) / 1.44D;
                    // The edge varies between 0.79 and 1.21, and a cell that passes is still
                    // skipped when the random float exceeds 0.88.
                    double edge = 1.0D + (random.m_188500_() - 0.5D) * 0.42D;
                    if (horizontal + vertical > edge
                        || random.m_188501_() > 0.88F) {
                        continue;
                    }

                    BlockPos pos = impact.m_7918_(dx, dy, dz);
                    if (!level.m_46739_(pos)) continue;
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60795_()
                        && level.m_6425_(pos).m_76178_()) {
                        continue;
                    }
                    // Cells whose m_60800_ value is negative are left intact.
                    if (state.m_60800_(level, pos) < 0.0F) continue;
                    // 周围格子正常破坏并生成掉落物。
                    level.m_46961_(pos, true);
                }
            }
        }
    }
}
