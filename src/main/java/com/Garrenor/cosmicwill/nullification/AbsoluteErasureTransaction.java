/*
 * Releases the nullification ultimate across the owner's whole level. Living entities and part
 * entities are resolved to their parent, with the owner and duplicates skipped. Every target is
 * then sent to clients as an effect, armed against coming back, and handed to the queue, in that
 * order. The queue's erasure of each target goes through eraseQueued into the batch eraser.
 */
package com.Garrenor.cosmicwill.nullification;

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
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.entity.PartEntity;

/**
 * The nullification ultimate: every living entity of the level but the owner, resolved to its
 * parent, is shown the effect, kept from coming back, and erased with no drops through the queue.
 */
public final class AbsoluteErasureTransaction {
    private AbsoluteErasureTransaction() {
    }

    public static void release(ServerPlayer player, InteractionHand hand) {
        ServerLevel level = player.m_284548_();
        List<Entity> targets = new ArrayList<>();
        // Compared by identity, so several parts that resolve to one parent give only one target.
        Set<Entity> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Entity raw : level.m_8583_()) {
            // Skips every entity that is neither living nor a part, such as items and projectiles.
            if (!(raw instanceof LivingEntity) && !(raw instanceof PartEntity<?>)) {
                continue;
            }
            Entity target = NullifierTargeting.resolveParent(raw);
            // A null parent, the owner and parents already taken are all dropped.
            if (target != null && target != player && seen.add(target)) {
                targets.add(target);
            }
        }
        // The effects are built before anything is removed, while each target is still in the
        // world.
        List<NullifierUltimateEffectPacket.EffectTarget> effects = new ArrayList<>();
        for (Entity target : targets) {
            effects.add(NullifierUltimateEffectPacket.EffectTarget.fromEntity(target, NullifierUltimateNetwork.MODE_NULLIFICATION));
        }
        NullifierUltimateNetwork.send(level, NullifierUltimateNetwork.MODE_NULLIFICATION, effects);
        // Suppression is armed before the targets are queued, so no target can come back while it
        // waits in the queue.
        NullifierUltimateSuppression.arm(level, player, NullifierUltimateNetwork.MODE_NULLIFICATION, targets);
        NullifierUltimateQueue.enqueue(level, player, targets, NullifierUltimateNetwork.MODE_NULLIFICATION);
        // Swings the hand the ultimate was released with.
        player.m_21011_(hand, true);
    }

    /**
     * Erases a single queued target in nullification mode.
     */
    public static void eraseQueued(ServerLevel level, ServerPlayer owner, Entity target) {
        NullifierUltimateBatchEraser.erase(level, owner, target, NullifierUltimateNetwork.MODE_NULLIFICATION);
    }
}
