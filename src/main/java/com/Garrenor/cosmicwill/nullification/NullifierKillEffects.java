/*
 * Plays a strike sound and sends a burst of particles at an entity when it is destroyed or
 * nullified. Both public methods feed one shared helper, each with its own sound and particle
 * type, and nothing happens for a null entity or off the server.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.sound.CWSoundEvents;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

/**
 * The strike sound and particles where an entity is destroyed or nullified.
 */
public final class NullifierKillEffects {
    private NullifierKillEffects() {
    }

    public static void spawnDestruction(Entity target) {
        play(target, CWSoundEvents.destructionStrike(), ParticleTypes.f_123813_);
    }

    public static void spawnNullification(Entity target) {
        play(target, CWSoundEvents.nullificationStrike(), ParticleTypes.f_123762_);
    }

    private static void play(Entity target, SoundEvent sound, SimpleParticleType particle) {
        if (target == null || !(target.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Sound and particles share one point: the entity's base height plus half its height, the
        // middle of its box.
        double y = target.m_20186_() + target.m_20206_() * 0.5D;
        // A null sound skips only the sound; the particles below are still sent.
        if (sound != null) {
            level.m_6263_(null, target.m_20185_(), y, target.m_20189_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        // 24 particles, spread over half the entity's width and half its height on each axis, at
        // speed 0.05.
        level.m_8767_(particle, target.m_20185_(), y, target.m_20189_(), 24, target.m_20205_() * 0.5D, target.m_20206_() * 0.5D,
                target.m_20205_() * 0.5D, 0.05D);
    }
}
