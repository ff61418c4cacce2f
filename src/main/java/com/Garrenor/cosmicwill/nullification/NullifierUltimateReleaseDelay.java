/*
 * Delays a nullification-mode release by IMPACT_DELAY_TICKS for each player. schedule stores the
 * hand and a due tick under the player's UUID. The player's END-phase tick calls
 * NullifierUltimateAttack.release once that tick is reached. While release runs, the UUID sits in
 * EXECUTING, so isExecutingOriginal can recognise this delayed call.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.items.NullifierSwordItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cosmicwill", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NullifierUltimateReleaseDelay {
	public static final int IMPACT_DELAY_TICKS = 60;
	private static final Map<UUID, PendingRelease> PENDING = new HashMap<>();
	private static final Set<UUID> EXECUTING = new HashSet<>();

	private NullifierUltimateReleaseDelay() {
	}

	public static void schedule(ServerPlayer player, InteractionHand hand) {
		if (player == null || hand == null) {
			return;
		}
		// The due tick is the server's m_129921_() plus 60; for example, 1000 becomes 1060.
		int executeAt = player.f_8924_.m_129921_() + IMPACT_DELAY_TICKS;
		// put replaces any earlier entry, so only one release is pending per player. Rescheduling
		// resets both the timer and the hand.
		PENDING.put(player.m_20148_(), new PendingRelease(hand, executeAt));
	}

	public static boolean isExecutingOriginal(ServerPlayer player) {
		return player != null && EXECUTING.contains(player.m_20148_());
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
			return;
		}
		UUID playerId = player.m_20148_();
		PendingRelease pending = PENDING.get(playerId);
		if (pending == null || player.f_8924_.m_129921_() < pending.executeAt()) {
			return;
		}
		// The entry is removed before release runs, so it fires exactly once, and a schedule made
		// from inside release stays pending.
		PENDING.remove(playerId);
		EXECUTING.add(playerId);
		try {
			NullifierUltimateAttack.release(player, NullifierSwordItem.MODE_NULLIFICATION, pending.hand());
		} finally {
			EXECUTING.remove(playerId);
		}
	}

	@SubscribeEvent
	public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		PENDING.remove(event.getEntity().m_20148_());
		EXECUTING.remove(event.getEntity().m_20148_());
	}

	private record PendingRelease(InteractionHand hand, int executeAt) {
	}
}
