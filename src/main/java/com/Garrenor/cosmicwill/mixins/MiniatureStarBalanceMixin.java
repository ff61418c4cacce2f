/*
 * Rebalances MiniatureStarBlock by cutting the result of its damage multiplier and raising a
 * constant used in its radiation protection calculation.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.block.MiniatureStarBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MiniatureStarBlock.class, remap = false)
public abstract class MiniatureStarBalanceMixin {
    /**
     * Fires at every return of applyConfiguredDamageMultiplier and replaces the value being
     * returned with 80% of it; a returned 10.0 becomes 8.0.
     */
    @Inject(method = "applyConfiguredDamageMultiplier(F)F", at = @At("RETURN"), cancellable = true, remap = false)
    private static void cosmicwill$reduceDirectDamageByTwentyPercent(
        float baseDamage,
        CallbackInfoReturnable<Float> cir
    ) {
        cir.setReturnValue(cir.getReturnValue() * 0.80F);
    }

    /**
     * Replaces each 0.10F literal in applyRadiationProtection with 0.15F, a 50% rise for every
     * place that literal appears.
     */
    @ModifyConstant(
        method = "applyRadiationProtection(Lnet/minecraft/world/entity/LivingEntity;F)F",
        constant = @Constant(floatValue = 0.10F),
        remap = false
    )
    private static float cosmicwill$increaseProtectionPerLevel(float original) {
        return 0.15F;
    }
}
