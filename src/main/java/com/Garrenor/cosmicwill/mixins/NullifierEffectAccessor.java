/*
 * Exposes six fields of the nested Effect class in NullifierUltimateClientEffects as getters:
 * position, width, height, mode, age and lifetime.
 */
package com.Garrenor.cosmicwill.mixins;

import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * The class is named by a string in its binary form, with $ before the nested name, so that string
 * must match the class exactly.
 */
@Mixin(targets = "com.Garrenor.cosmicwill.client.NullifierUltimateClientEffects$Effect", remap = false)
public interface NullifierEffectAccessor {
    @Accessor("position")
    Vec3 cosmicwill$getPosition();

    @Accessor("width")
    float cosmicwill$getWidth();

    @Accessor("height")
    float cosmicwill$getHeight();

    @Accessor("mode")
    int cosmicwill$getMode();

    @Accessor("age")
    int cosmicwill$getAge();

    @Accessor("lifetime")
    int cosmicwill$getLifetime();
}
