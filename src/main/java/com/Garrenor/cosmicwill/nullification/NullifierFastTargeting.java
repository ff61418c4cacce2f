/*
 * Picks the entity a player is aiming at for the right-click nullify. It first clips the view ray
 * against block colliders to shorten it, then runs one entity query in a box around that path.
 * Candidates are resolved to parents and intersected with inflated boxes, keeping the nearest hit.
 * Only if nothing is hit does an 8-degree cone search pick the nearest candidate with an unblocked
 * line of sight. Players are never returned by either stage.
 */
package com.Garrenor.cosmicwill.nullification;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

/**
 * 右键抹灭使用的快速实体命中检测。
 * <p> 先求出视线被方块遮挡的位置，再一次性搜索全部实体候选并沿视线精确求交；
 * 精确命中失败时回退为小角度锥形检索。
 */
public final class NullifierFastTargeting {

    // 实体命中盒的额外宽容半径。
    private static final double HITBOX_INFLATION = 0.45D;
    /**
     * A candidate direction whose dot product with the look vector falls below this cosine (about
     * 0.990) lies outside the fallback cone.
     */
    private static final double FALLBACK_HALF_ANGLE_COS =
        Math.cos(Math.toRadians(8.0D));

    private NullifierFastTargeting() {
    }

    @Nullable
    public static Entity findEntityInSight(
        ServerPlayer player,
        double maxRange
    ) {
        Vec3 eye = player.m_146892_();
        // Normalizing the look vector makes the unobstructed ray exactly maxRange long.
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Vec3 fullEnd = eye.m_82549_(look.m_82490_(maxRange));

        // 先求出视线被方块遮挡的位置，随后一次搜索全部实体候选。
        BlockHitResult blockHit = player.m_9236_().m_45547_(new ClipContext(
            eye, fullEnd,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            player
        ));
        // On a block miss the full-length endpoint is used; otherwise the ray stops at the block
        // hit.
        Vec3 rayEnd = blockHit.m_6662_() == HitResult.Type.MISS
            ? fullEnd : blockHit.m_82450_();
        // Both stages compare squared distances against this limit.
        double rayLimitSqr = eye.m_82557_(rayEnd);

        // 搜索盒沿视线扩展到遮挡点并外扩 2.5 格，覆盖遮挡点之前可能被命中的实体。
        AABB searchBox = player.m_20191_()
            .m_82369_(rayEnd.m_82546_(eye))
            .m_82400_(2.5D);

        List<Entity> candidates = player.m_9236_().m_6249_(
            player,
            searchBox,
            entity -> entity != player
                && !entity.m_213877_()
                && !entity.m_5833_()
                && isCombatTarget(entity)
        );

        // 第一阶段：使用扩展后的实体命中盒精确求交。
        Entity nearest = null;
        // The tiny epsilon lets a hit lying exactly at the blocking point still count.
        double nearestDistanceSqr = rayLimitSqr + 1.0E-6D;
        for (Entity rawCandidate : candidates) {
            // The resolved parent is tested with its own box, which can reach outside the search
            // box.
            Entity candidate = NullifierTargeting.resolveParent(rawCandidate);
            if (!validTarget(player, candidate)) continue;

            AABB hitBox = usableHitBox(candidate).m_82400_(HITBOX_INFLATION);
            // An eye already inside the inflated box returns that candidate immediately as the
            // closest possible hit.
            if (hitBox.m_82390_(eye)) return candidate;

            Optional<Vec3> hit = hitBox.m_82371_(eye, rayEnd);
            if (hit.isEmpty()) continue;

            double distanceSqr = eye.m_82557_(hit.get());
            if (distanceSqr < nearestDistanceSqr) {
                nearest = candidate;
                nearestDistanceSqr = distanceSqr;
            }
        }
        if (nearest != null) return nearest;

        // 仅在第一阶段完全未命中时，取视线附近小角度锥形内最近且无遮挡的目标。
        Entity coneNearest = null;
        double coneNearestDistanceSqr = rayLimitSqr + 1.0E-6D;
        for (Entity rawCandidate : candidates) {
            Entity candidate = NullifierTargeting.resolveParent(rawCandidate);
            if (!validTarget(player, candidate)) continue;

            Vec3 point = targetPoint(candidate);
            Vec3 offset = point.m_82546_(eye);
            double distanceSqr = offset.m_82556_();
            // Rejects points at the eye, points beyond the limit plus 1 (a 10-block ray with limit
            // 100 accepts up to 101), points outside the cone, and points blocked by terrain.
            if (distanceSqr <= 1.0E-8D
                || distanceSqr > rayLimitSqr + 1.0D
                || look.m_82526_(offset.m_82541_()) < FALLBACK_HALF_ANGLE_COS
                || !hasClearPath(player, eye, point)) {
                continue;
            }
            if (distanceSqr < coneNearestDistanceSqr) {
                coneNearest = candidate;
                coneNearestDistanceSqr = distanceSqr;
            }
        }
        return coneNearest;
    }

    private static boolean isCombatTarget(Entity entity) {
        return entity instanceof LivingEntity
            || entity instanceof PartEntity<?>;
    }

    private static boolean validTarget(
        ServerPlayer player,
        @Nullable Entity entity
    ) {
        return entity != null
            && entity != player
            && !(entity instanceof ServerPlayer)
            && !entity.m_213877_()
            && !entity.m_5833_()
            && isCombatTarget(entity);
    }

    /**
     * When all three measurements checked are below 0.0001, a 0.7-block cube centred on the
     * entity's position is used instead, so zero-sized entities can still be hit.
     */
    private static AABB usableHitBox(Entity entity) {
        AABB box = entity.m_20191_();
        if (box.m_82362_() < 0.0001D
            && box.m_82376_() < 0.0001D
            && box.m_82385_() < 0.0001D) {
            Vec3 position = entity.m_20182_();
            return new AABB(
                position.f_82479_ - 0.35D, position.f_82480_ - 0.35D, position.f_82481_ - 0.35D,
                position.f_82479_ + 0.35D, position.f_82480_ + 0.35D, position.f_82481_ + 0.35D
            );
        }
        return box;
    }

    private static Vec3 targetPoint(Entity entity) {
        AABB box = usableHitBox(entity);
        return new Vec3(
            (box.f_82288_ + box.f_82291_) * 0.5D,
            (box.f_82289_ + box.f_82292_) * 0.5D,
            (box.f_82290_ + box.f_82293_) * 0.5D
        );
    }

    private static boolean hasClearPath(
        ServerPlayer player,
        Vec3 start,
        Vec3 end
    ) {
        BlockHitResult blockHit = player.m_9236_().m_45547_(new ClipContext(
            start, end,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            player
        ));
        // Blocked only if the block hit is clearly short of the target: for a target at squared
        // distance 25, a hit at 24.8 gives 25.05 ≥ 25 and still counts as clear.
        return blockHit.m_6662_() == HitResult.Type.MISS
            || start.m_82557_(blockHit.m_82450_()) + 0.25D
                >= start.m_82557_(end);
    }
}
