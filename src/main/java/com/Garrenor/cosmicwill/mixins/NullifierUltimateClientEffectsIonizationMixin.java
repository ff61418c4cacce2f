/*
 * Draws an extra ionization layer after every renderBlackHole call, whatever the effect's mode,
 * since no mode is checked. It hands NullifierIonizationRenderer a camera-relative position, a
 * diameter and an alpha, all built from the effect's accessor values and the render progress.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.client.NullifierIonizationRenderer;
import com.Garrenor.cosmicwill.client.NullifierUltimateClientEffects;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = NullifierUltimateClientEffects.class, remap = false)
public abstract class NullifierUltimateClientEffectsIonizationMixin {

    /**
     * 在黑洞效果渲染结束后叠加 Mod 侧自绘电离层。
     */
    @Inject(method = "renderBlackHole", at = @At("TAIL"), remap = false)
    private static void cosmicwill$renderTargetIonization(
            @Coerce Object effectObject,
            float progress,
            double distanceSquared,
            Camera camera,
            Vec3 cameraPosition,
            PoseStack poseStack,
            MultiBufferSource buffers,
            CallbackInfo ci
    ) {
        NullifierEffectAccessor effect = (NullifierEffectAccessor) effectObject;

        // The fade-in input is progress × 7, which reaches 1 at about 0.14. The fade-out input,
        // (progress − 0.62) / 0.38, is 0 at 0.62 and 1 at 1.0. Both go through Mth.m_14036_ with 0
        // and 1, and their product is the alpha.
        float appear = Mth.m_14036_(progress * 7.0F, 0.0F, 1.0F);
        float disappear = 1.0F - Mth.m_14036_((progress - 0.62F) / 0.38F, 0.0F, 1.0F);
        float alpha = appear * disappear;

        // The diameter takes 86% of the larger side (a side of 10 gives 8.6), passed through
        // Mth.m_14036_ with 2.2 and 38.0.
        float diameter = Mth.m_14036_(
                Math.max(effect.cosmicwill$getWidth(), effect.cosmicwill$getHeight()) * 0.86F,
                2.2F,
                38.0F
        );

        Vec3 relative = effect.cosmicwill$getPosition().m_82546_(cameraPosition);
        NullifierIonizationRenderer.render(
                poseStack,
                camera,
                relative,
                diameter,
                alpha,
                effect.cosmicwill$getAge() + progress
        );
    }
}
