/*
 * Replaces the 0.65F float constant in renderBlackHole with 0.975F, 1.5 times the original, for
 * every black hole in every mode. Without an ordinal, each matching occurrence is rewritten and
 * the original value is ignored.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.client.NullifierUltimateClientEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = NullifierUltimateClientEffects.class, remap = false)
public abstract class NullifierUltimateClientEffectsMixin {
    /**
     * 黑洞渲染中的常量：原值 0.65，替换为 0.975。
     */
    @ModifyConstant(method = "renderBlackHole", constant = @Constant(floatValue = 0.65F))
    private static float cosmicwill$enlargeBlackHole(float original) {
        return 0.975F;
    }
}
