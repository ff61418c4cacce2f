/*
 * Thickens the black smoke of NullifierPhotonRenderer by replacing a constant inside
 * renderBlackSmoke.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.client.NullifierPhotonRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = NullifierPhotonRenderer.class, remap = false)
public abstract class NullifierPhotonChargedVisualMixin {
    /**
     * Every 0.48F literal in renderBlackSmoke becomes 0.92F, close to double wherever that literal
     * is used.
     */
    @ModifyConstant(
        method = "renderBlackSmoke",
        constant = @Constant(floatValue = 0.48F)
    )
    private static float cosmicwill$raiseBlackSmoke(float original) {
        return 0.92F;
    }
}
