/*
 * Adds an ionization layer to the charge-up seed drawn by NullifierUltimateChargeWorldFx. After
 * renderEventHorizonSeed finishes, chargeProgress sets both the layer's visibility and its size,
 * and NullifierIonizationRenderer draws it at a fixed point.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.client.NullifierIonizationRenderer;
import com.Garrenor.cosmicwill.client.NullifierUltimateChargeWorldFx;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = NullifierUltimateChargeWorldFx.class, remap = false)
public abstract class NullifierChargeSeedIonizationMixin {
    @Inject(
        method = "renderEventHorizonSeed",
        at = @At("TAIL"),
        remap = false
    )
    private static void cosmicwill$renderChargeIonization(
        PoseStack poseStack,
        Camera camera,
        float chargeProgress,
        CallbackInfo ci
    ) {
        // (chargeProgress - 0.055) / 0.24 is 0 at progress 0.055 and 1 at 0.295 before m_14036_
        // with bounds 0 and 1; progress 0.175 gives 0.5.
        float ionizationMix = Mth.m_14036_((chargeProgress - 0.055F) / 0.24F, 0.0F, 1.0F);
        // At or below 0.01, reached near progress 0.057 or less, nothing is drawn.
        if (ionizationMix <= 0.01F) {
            return;
        }

        // The 1.32 exponent makes growth lag the charge early on; progress 0.5 gives about 0.40.
        float shellMix = (float) Math.pow(chargeProgress, 1.32D);
        // shellMix picks the diameter from the range 1.45 to 10.60.
        float outerDiameter = Mth.m_14179_(shellMix, 1.45F, 10.60F);
        // With f_91073_ null, the time falls back to 0.
        long gameTime = Minecraft.m_91087_().f_91073_ == null ? 0L : Minecraft.m_91087_().f_91073_.m_46467_();
        // The layer is centred at (0, 60, 0) with 1.42 times the outer diameter and 92% of the
        // ionization mix as strength. Its time is the game time plus m_91296_.
        NullifierIonizationRenderer.render(
            poseStack,
            camera,
            new Vec3(0.0D, 60.0D, 0.0D),
            outerDiameter * 1.42F,
            ionizationMix * 0.92F,
            gameTime + Minecraft.m_91087_().m_91296_()
        );
    }
}
