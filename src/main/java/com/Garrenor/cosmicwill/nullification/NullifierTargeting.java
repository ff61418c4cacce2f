package com.Garrenor.cosmicwill.nullification;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

/**
 * Target lookups shared by the nullifier's strikes.
 */
public final class NullifierTargeting {
    /**
     * cos 45°: a forced target must lie within 45 degrees of where the player looks.
     */
    private static final double FORCED_HALF_ANGLE_COS = Math.cos(Math.toRadians(45.0D));

    private NullifierTargeting() {
    }

    /**
     * A multipart piece stands for its parent; any other entity, and null, stays as it is.
     */
    @Nullable
    public static Entity resolveParent(@Nullable Entity entity) {
        return entity instanceof PartEntity<?> part ? part.getParent() : entity;
    }

    public static double naturalEntityReach(ServerPlayer player) {
        return player.getEntityReach();
    }

    /**
     * Anything but dropped items and experience orbs.
     */
    @Nullable
    public static Entity findForcedDestructionTarget(ServerPlayer player, double reach) {
        return findNearestInFront(player, reach, entity -> !(entity instanceof ItemEntity) && !(entity instanceof ExperienceOrb));
    }

    /**
     * Living entities and multipart pieces only.
     */
    @Nullable
    public static Entity findForcedMeleeTarget(ServerPlayer player, double reach) {
        return findNearestInFront(player, reach, entity -> entity instanceof LivingEntity || entity instanceof PartEntity<?>);
    }

    /**
     * The nearest matching entity, resolved to its parent, whose centre is within reach of the
     * eyes and within the forced cone around the look direction.
     */
    @Nullable
    private static Entity findNearestInFront(ServerPlayer player, double reach, Predicate<Entity> kind) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Entity nearest = null;
        double nearestDistanceSqr = reach * reach;
        for (Entity raw : player.m_9236_().m_6249_(player, player.m_20191_().m_82400_(reach + 1.0D),
                entity -> kind.test(entity) && !entity.m_213877_() && !entity.m_5833_())) {
            Entity candidate = resolveParent(raw);
            if (candidate == null || candidate == player) {
                continue;
            }
            Vec3 offset = candidate.m_20191_().m_82399_().m_82546_(eye);
            double distanceSqr = offset.m_82556_();
            if (distanceSqr <= nearestDistanceSqr && distanceSqr > 1.0E-8D
                    && look.m_82526_(offset.m_82541_()) >= FORCED_HALF_ANGLE_COS) {
                nearest = candidate;
                nearestDistanceSqr = distanceSqr;
            }
        }
        return nearest;
    }
}
