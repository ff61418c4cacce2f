/*
 * Adds doom visuals around accept on the client. For destruction batches, a HEAD hook triggers the
 * sky flash. For nullification batches, it reports the target count to NullifierDoomSkyRenderer
 * and stores whether ground effects should grow. Three constructor-argument hooks read that static
 * flag to enlarge and lengthen each Effect built during the call, and a RETURN hook clears it. The
 * beam source height in renderBeam is raised unconditionally.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.client.NullifierDestructionSkyFlash;
import com.Garrenor.cosmicwill.client.NullifierDoomSkyRenderer;
import com.Garrenor.cosmicwill.client.NullifierUltimateClientEffects;
import com.Garrenor.cosmicwill.network.NullifierUltimateEffectPacket;
import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = NullifierUltimateClientEffects.class, remap = false)
public abstract class NullifierUltimateDoomVisualMixin {

    @Unique
    private static boolean cosmicwill$scaleCurrentNullificationBatch;

    @Inject(
            method = "accept",
            at = @At("HEAD")
    )
    private static void cosmicwill$prepareDoomVisualBatch(
            int mode,
            List<NullifierUltimateEffectPacket.EffectTarget> targets,
            CallbackInfo ci
    ) {
        // The flag is reset before any check, so null, empty, destruction and other batches never
        // scale.
        cosmicwill$scaleCurrentNullificationBatch = false;
        if (targets == null || targets.isEmpty()) {
            return;
        }

        // Destruction batches pass their target count to the flash and stop here.
        if (mode == NullifierUltimateNetwork.MODE_DESTRUCTION) {
            NullifierDestructionSkyFlash.trigger(targets.size());
            return;
        }

        if (mode != NullifierUltimateNetwork.MODE_NULLIFICATION) {
            return;
        }

        // The notification comes first, so whatever it updates is in place when
        // shouldScaleGroundEffects is queried for this batch.
        NullifierDoomSkyRenderer.observeNullificationEffectPacket(targets.size());
        cosmicwill$scaleCurrentNullificationBatch =
                NullifierDoomSkyRenderer.shouldScaleGroundEffects();
    }

    /**
     * 需要放大的批次中，黑洞宽度（参数索引 1）放大为 5 倍。
     */
    @ModifyArg(
            method = "accept",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/Garrenor/cosmicwill/client/NullifierUltimateClientEffects$Effect;<init>(Lnet/minecraft/world/phys/Vec3;FFII)V"
            ),
            index = 1
    )
    private static float cosmicwill$scaleUltimateGroundBlackHoleWidth(float width) {
        if (!cosmicwill$scaleCurrentNullificationBatch) {
            return width;
        }

        // The width is scaled by 5 with a floor of 1: 0.1 becomes max(1, 0.5) = 1, and 2 becomes
        // 10.
        return Math.max(1.0F, width * 5.0F);
    }

    @ModifyArg(
            method = "accept",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/Garrenor/cosmicwill/client/NullifierUltimateClientEffects$Effect;<init>(Lnet/minecraft/world/phys/Vec3;FFII)V"
            ),
            index = 2
    )
    private static float cosmicwill$scaleUltimateGroundBlackHoleHeight(float height) {
        if (!cosmicwill$scaleCurrentNullificationBatch) {
            return height;
        }

        // Height uses the same rule as width, so the two stay in proportion unless the floor of 1
        // lifts only one side.
        return Math.max(1.0F, height * 5.0F);
    }

    /**
     * 需要放大的批次中，寿命（参数索引 4）延长到原来的两倍。
     */
    @ModifyArg(
            method = "accept",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/Garrenor/cosmicwill/client/NullifierUltimateClientEffects$Effect;<init>(Lnet/minecraft/world/phys/Vec3;FFII)V"
            ),
            index = 4
    )
    private static int cosmicwill$doubleUltimateGroundBlackHoleLifetime(int lifetime) {
        if (!cosmicwill$scaleCurrentNullificationBatch) {
            return lifetime;
        }

        // max keeps the original whenever lifetime × 2 is smaller, which happens only for negative
        // values or int overflow; 24 becomes 48.
        return Math.max(lifetime, lifetime * 2);
    }

    /**
     * 把 renderBeam 中的常量 64 提高到 112，抬高毁灭雷电的起点。
     */
    @ModifyConstant(
            method = "renderBeam",
            constant = @Constant(floatValue = 64.0F)
    )
    private static float cosmicwill$raiseDestructionLightningSource(float original) {
        // Without an ordinal, every 64.0F float constant in renderBeam is rewritten, for every
        // beam in every mode.
        return 112.0F;
    }

    @Inject(
            method = "accept",
            at = @At("RETURN")
    )
    private static void cosmicwill$clearDoomVisualBatch(
            int mode,
            List<NullifierUltimateEffectPacket.EffectTarget> targets,
            CallbackInfo ci
    ) {
        // The constructor hooks only target calls inside accept, and HEAD resets the flag anyway;
        // clearing it here keeps it false between calls.
        cosmicwill$scaleCurrentNullificationBatch = false;
    }
}
