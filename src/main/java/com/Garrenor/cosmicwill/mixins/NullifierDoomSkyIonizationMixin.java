/*
 * Adds an ionization layer to the doom sky after renderZenithBlackHole draws its black hole. The
 * layer's size grows with age along a smoothed curve, and its strength follows the brighter of the
 * horizon and ring alphas. NullifierIonizationRenderer draws it at a fixed centre using the
 * client's game time.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.client.NullifierDoomSkyRenderer;
import com.Garrenor.cosmicwill.client.NullifierIonizationRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = NullifierDoomSkyRenderer.class, remap = false)
public abstract class NullifierDoomSkyIonizationMixin {
    @Inject(
        method = "renderZenithBlackHole",
        at = @At("TAIL"),
        remap = false
    )
    private static void cosmicwill$renderDoomIonization(
        PoseStack poseStack,
        Camera camera,
        float age,
        float horizonAlpha,
        float ringAlpha,
        CallbackInfo ci
    ) {
        // age / 60 runs through m_14036_ with bounds 0 and 1, then smooth; age 30 gives 0.5, which
        // smooth leaves at 0.5.
        float progress = smooth(Mth.m_14036_(age / 60.0F, 0.0F, 1.0F));
        // The diameter runs from 63 at progress 0 to 210 at progress 1; progress 0.5 gives 210 ×
        // 0.65 = 136.5.
        float diameter = 210.0F * (0.30F + progress * 0.70F);
        // The stronger alpha sets the strength; 0.5 and 0.8 give 0.8 × 0.88 = 0.704.
        float alpha = Math.max(horizonAlpha, ringAlpha) * 0.88F;
        long gameTime = Minecraft.m_91087_().f_91073_ == null ? 0L : Minecraft.m_91087_().f_91073_.m_46467_();
        // Drawn at (0, 60, 0) at 1.04 times the diameter, with the time taken as game time plus
        // m_91296_.
        NullifierIonizationRenderer.render(
            poseStack,
            camera,
            new Vec3(0.0D, 60.0D, 0.0D),
            diameter * 1.04F,
            alpha,
            gameTime + Minecraft.m_91087_().m_91296_()
        );
    }

    /**
     * The cubic 3v² − 2v³ keeps 0 and 1 fixed and flattens both ends; 0.25 becomes 0.15625.
     */
    private static float smooth(float value) {
        return value * value * (3.0F - 2.0F * value);
    }
}
