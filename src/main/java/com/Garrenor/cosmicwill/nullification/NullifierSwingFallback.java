/*
 * Gives the Nullifier Sword a hit on the tick after a swing when no direct hit cancels it.
 * schedule records a due game time per level and player, cancelDirectHit removes it, and clear
 * drops a whole level. tick, run per level, fires due entries. For each, it looks up the online
 * player, finds a sword in either hand, searches for a target within natural reach according to
 * the sword's mode, and applies destruction or rule nullification.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.items.NullifierSwordItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * Delayed arm-swing fallback for the Nullifier Sword.
 *
 * A swing schedules a one-tick fallback; a direct hit cancels it. When the
 * fallback runs, it picks a target within the player's reach and applies the
 * sword's current mode to it.
 */
public final class NullifierSwingFallback {
    /**
     * Per level, maps player UUID to the game time at which the fallback becomes due.
     */
    private static final Map<ServerLevel, Map<UUID, Long>> PENDING = new WeakHashMap<>();

    private NullifierSwingFallback() {
    }

    public static void schedule(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // Example: a swing at game time 500 is due at 501; a second swing before then overwrites
        // the entry rather than adding one.
        PENDING.computeIfAbsent(level, ignored -> new HashMap<>()).put(player.m_20148_(), level.m_46467_() + 1L);
    }

    public static void cancelDirectHit(ServerPlayer player) {
        Map<UUID, Long> pending = PENDING.get(player.m_284548_());
        if (pending != null) pending.remove(player.m_20148_());
    }

    public static void tick(ServerLevel level) {
        Map<UUID, Long> pending = PENDING.get(level);
        if (pending == null || pending.isEmpty()) return;
        long now = level.m_46467_();
        Iterator<Map.Entry<UUID, Long>> iterator = pending.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            // Entries not yet due stay for a later tick.
            if (entry.getValue() > now) continue;
            // Removed before any check, so each scheduled swing fires at most once even when it is
            // skipped below.
            iterator.remove();
            // The player may have left since scheduling, giving null.
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(entry.getKey());
            if (player == null || player.m_6144_()) continue;
            ItemStack held = heldNullifier(player);
            if (held.m_41619_()) continue;
            int mode = NullifierSwordItem.getMode(held);
            double reach = NullifierTargeting.naturalEntityReach(player);
            // Destruction mode uses its own target search; every other mode uses the melee search
            // and, below, rule nullification.
            Entity target = mode == NullifierSwordItem.MODE_DESTRUCTION
                    ? NullifierTargeting.findForcedDestructionTarget(player, reach)
                    : NullifierTargeting.findForcedMeleeTarget(player, reach);
            if (target == null || target == player) continue;
            if (mode == NullifierSwordItem.MODE_DESTRUCTION) NullifierExecution.destructionSingle(target, player);
            else NullificationManager.ruleNullify(target, player);
        }
        // The per-level map is dropped once empty, so idle levels are not kept.
        if (pending.isEmpty()) PENDING.remove(level);
    }

    public static void clear(ServerLevel level) {
        PENDING.remove(level);
    }

    private static ItemStack heldNullifier(ServerPlayer player) {
        ItemStack main = player.m_21205_();
        // The main hand wins when both hold a sword; the empty stack signals neither does.
        if (main.m_41720_() instanceof NullifierSwordItem) return main;
        ItemStack offhand = player.m_21206_();
        return offhand.m_41720_() instanceof NullifierSwordItem ? offhand : ItemStack.f_41583_;
    }
}
