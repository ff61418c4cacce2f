/*
 * Kills a server player outright on behalf of another player, in two variants that differ only in
 * the damage source used. Each public entry validates the pair, runs the preparation steps, then a
 * three-stage death sequence. Every engine call sits in its own try block, so a failing step only
 * skips itself, and health is pushed to zero through NullificationManager after each stage.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.damage.CWDamageTypes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Player-specific terminal hits for the nullifier.
 *
 * Clears invulnerability and hurt cooldowns first, then applies Float.MAX_VALUE
 * damage, die(source) and kill(), forcing the health to zero after each step.
 */
public final class NullifierPlayerCombatPatch {
    /**
     * Only resolved inside destructionSource against the level's registry access, so nothing is
     * looked up when the class loads.
     */
    private static final ResourceKey<DamageType> DESTRUCTION = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("cosmicwill", "destruction"));

    private NullifierPlayerCombatPatch() {
    }

    public static void destruction(ServerPlayer victim, ServerPlayer actor) {
        if (!isValidTarget(victim, actor)) return;
        prepareForTerminalHit(victim, actor);
        forceTerminalDeath(victim, destructionSource(victim.m_9236_(), actor));
    }

    public static void strengthenNullification(ServerPlayer victim, ServerPlayer actor) {
        if (!isValidTarget(victim, actor)) return;
        prepareForTerminalHit(victim, actor);
        forceTerminalDeath(victim, CWDamageTypes.nullification(victim.m_9236_(), actor));
    }

    private static boolean isValidTarget(ServerPlayer victim, ServerPlayer actor) {
        // Self-targeting is rejected both by reference and by UUID, so a different object for the
        // same player still counts as self; a null actor passes and yields an entity-less source
        // later.
        return victim != null && victim != actor && (actor == null || !victim.m_20148_().equals(actor.m_20148_()));
    }

    private static void prepareForTerminalHit(ServerPlayer victim, ServerPlayer actor) {
        // Clear invulnerability flags, hurt cooldowns and absorption so the terminal hit lands.
        try { victim.m_20331_(false); } catch (Throwable ignored) {}
        // Each group has its own try, so an exception in one group does not stop the later groups
        // from running.
        try { victim.m_150110_().f_35934_ = false; victim.m_6885_(); } catch (Throwable ignored) {}
        try { victim.f_19802_ = 0; victim.f_20916_ = 0; victim.f_20917_ = 0; victim.m_7911_(0.0F); } catch (Throwable ignored) {}
        // The actor-related steps are skipped entirely when there is no actor.
        if (actor != null) {
            try {
                victim.m_6598_(actor);
                victim.m_6703_(actor);
            } catch (Throwable ignored) {}
        }
    }

    private static void forceTerminalDeath(ServerPlayer victim, DamageSource source) {
        // Float.MAX_VALUE is the largest damage amount a float can carry.
        try { victim.m_6469_(source, Float.MAX_VALUE); } catch (Throwable ignored) {}
        // Zeroing after every stage means the next stage starts from zero health even if the
        // previous call threw or left health above zero.
        synchronizeZeroHealth(victim);
        try { victim.m_6667_(source); } catch (Throwable ignored) {}
        synchronizeZeroHealth(victim);
        try { victim.m_6074_(); } catch (Throwable ignored) {}
        synchronizeZeroHealth(victim);
    }

    private static void synchronizeZeroHealth(ServerPlayer victim) {
        try {
            NullificationManager.synchronizeHealthState(victim, 0.0F);
        } catch (Throwable ignored) {
            // Sets health directly only when the manager call throws; a second failure is
            // swallowed.
            try { victim.m_21153_(0.0F); } catch (Throwable ignored2) {}
        }
    }

    private static DamageSource destructionSource(Level level, Entity actor) {
        try {
            Registry<DamageType> registry = level.m_9598_().m_175515_(Registries.f_268580_);
            Holder<DamageType> type = registry.m_246971_(DESTRUCTION);
            // Without an actor the source carries no entity; otherwise the actor is both the
            // direct and the causing entity.
            return actor == null ? new DamageSource(type) : new DamageSource(type, actor, actor);
        } catch (Throwable ignored) {
            // If the registry lookup or source construction throws, the plain nullification source
            // is used instead.
            return CWDamageTypes.nullification(level, actor);
        }
    }
}
