/*
 * Grants kill rewards for a living target at most once, guarded by a persistent-data flag. It
 * builds a damage source for the attacker, runs target and attacker calls with it, drops loot and
 * experience through LivingEntityInvoker, and emits a game event. Each stage sits in its own try,
 * so a failure in one does not stop the rest.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.mixins.LivingEntityInvoker;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.gameevent.GameEvent;

public final class RewardSettlement {
	private RewardSettlement() {
	}

	public static void settleOnce(ServerLevel level, LivingEntity target, ServerPlayer attacker) {
		if (target.getPersistentData().m_128471_("cosmicwill:reward_settled")) {
			return;
		}
		// The flag is set before any work, so repeated or re-entrant calls return early even if
		// later steps throw.
		target.getPersistentData().m_128379_("cosmicwill:reward_settled", true);
		target.getPersistentData().m_128379_("cosmicwill:reward_settling", true);
		// Clears no_drops so the drop calls below are not suppressed by that flag.
		target.getPersistentData().m_128379_("cosmicwill:no_drops", false);

		DamageSource source = target.m_269291_().m_269075_(attacker);
		try {
			target.m_6598_(attacker);
			target.m_6703_(attacker);
			target.m_21231_().m_289194_(source, 1.0F);
		} catch (Throwable ignored) {
		}
		try {
			LivingEntityInvoker invoker = (LivingEntityInvoker) target;
			invoker.cosmicwill$invokeDropAllDeathLoot(source);
			invoker.cosmicwill$invokeDropExperience();
		} catch (Throwable ignored) {
		} finally {
			// reward_settling is true only around the drop calls and is reset even if they fail.
			target.getPersistentData().m_128379_("cosmicwill:reward_settling", false);
		}
		try {
			attacker.m_214076_(level, target);
			attacker.m_5993_(target, 1, source);
		} catch (Throwable ignored) {
		}
		try {
			target.m_146850_(GameEvent.f_223707_);
		} catch (Throwable ignored) {
		}
	}
}
