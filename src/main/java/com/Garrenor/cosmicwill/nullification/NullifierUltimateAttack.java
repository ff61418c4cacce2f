/*
 * Runs the sword's ultimate on release: nullification mode hands off to
 * AbsoluteErasureTransaction, and every other mode runs a destruction sweep around the player. The
 * sweep gathers non-item, non-orb entities within DESTRUCTION_RADIUS and resolves each to its
 * parent through NullifierTargeting without duplicates. It then sends effect packets for combat
 * targets only, and passes the full target list to the terrain batch, the suppression arm and the
 * erase queue, in that order.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.items.NullifierSwordItem;
import com.Garrenor.cosmicwill.network.NullifierUltimateEffectPacket;
import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.entity.PartEntity;

public final class NullifierUltimateAttack {
    public static final double DESTRUCTION_RADIUS = 100.0D;
    private NullifierUltimateAttack() {}

    public static void release(ServerPlayer player, int mode, InteractionHand hand) {
        if (mode == NullifierSwordItem.MODE_NULLIFICATION) {
            AbsoluteErasureTransaction.release(player, hand);
        } else {
            destroyNearby(player, hand);
        }
    }

    private static void destroyNearby(ServerPlayer player, InteractionHand hand) {
        ServerLevel level = player.m_284548_();
        // The box query is only coarse; the squared-distance check below trims it to a sphere.
        AABB box = player.m_20191_().m_82400_(DESTRUCTION_RADIUS);
        // With a radius of 100 this is 10000, so an entity whose m_20280_ to the player is 10001
        // is skipped even though it lies inside the box.
        double maxDist2 = DESTRUCTION_RADIUS * DESTRUCTION_RADIUS;
        List<Entity> targets = new ArrayList<>();
        Set<Entity> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Entity raw : level.m_6249_(player, box,
                NullifierUltimateAttack::isDestructionUltimateTarget)) {
            if (raw.m_20280_(player) > maxDist2) {
                continue;
            }
            addResolvedTarget(targets, seen, raw, player);
        }
        List<NullifierUltimateEffectPacket.EffectTarget> eventTargets =
            new ArrayList<>();
        // Only living entities and parts get an effect entry; all other targets still reach the
        // terrain, suppression and queue steps.
        for (Entity target : targets) {
            if (!isCombatTarget(target)) {
                continue;
            }
            eventTargets.add(NullifierUltimateEffectPacket.EffectTarget
                .fromEntity(target, NullifierUltimateNetwork.MODE_DESTRUCTION));
        }
        NullifierUltimateNetwork.send(level,
            NullifierUltimateNetwork.MODE_DESTRUCTION, eventTargets);
        NullifierDestructionStrike.applyUltimateTerrainBatch(level, targets);
        NullifierUltimateSuppression.arm(level, player,
            NullifierUltimateNetwork.MODE_DESTRUCTION, targets);
        NullifierUltimateQueue.enqueue(level, player, targets,
            NullifierUltimateNetwork.MODE_DESTRUCTION);
        // Runs last, after every target has been handed on.
        player.m_21011_(hand, true);
    }

    private static boolean isCombatTarget(Entity target) {
        return target instanceof LivingEntity || target instanceof PartEntity<?>;
    }

    private static void addResolvedTarget(List<Entity> targets, Set<Entity> seen,
            Entity source, ServerPlayer player) {
        // Several raw hits that resolve to the same entity yield one target through the identity
        // set; null results and the player themselves are dropped.
        Entity target = NullifierTargeting.resolveParent(source);
        if (target != null && target != player && seen.add(target)) {
            targets.add(target);
        }
    }

    private static boolean isDestructionUltimateTarget(Entity entity) {
        return !(entity instanceof ItemEntity) && !(entity instanceof ExperienceOrb);
    }
}
