/*
 * Shrinks the halo of a sealed miniature star on the client. A HEAD hook on renderHalo checks
 * StellarSealClientCache for the star's position and, when it is sealed, changes the pose before
 * the halo is drawn. A RETURN hook undoes that change. A per-thread flag carries the HEAD decision
 * to the RETURN hook, so the undo happens only when the change was made.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.blockentity.MiniatureStarBlockEntity;
import com.Garrenor.cosmicwill.client.StellarSealClientCache;
import com.Garrenor.cosmicwill.client.render.MiniatureStarRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MiniatureStarRenderer.class)
public abstract class MiniatureStarRendererSealMixin {
    /**
     * Set on every HEAD call and cleared on every RETURN call, so a value never leaks from one
     * renderHalo call into the next on the same thread.
     */
    @Unique
    private static final ThreadLocal<Boolean> COSMICWILL$SEALED_HALO = ThreadLocal.withInitial(() -> false);

    @Inject(method = "renderHalo", at = @At("HEAD"), remap = false)
    private static void cosmicwill$shrinkSealedHalo(
        MiniatureStarBlockEntity blockEntity,
        float partialTick,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        Camera camera,
        double distance,
        CallbackInfo ci
    ) {
        // A null m_58904_ result counts as unsealed, and the client cache is queried only when it
        // is non-null.
        boolean sealed = blockEntity.m_58904_() != null
            && StellarSealClientCache.isSealed(blockEntity.m_58904_(), blockEntity.m_58899_());

        COSMICWILL$SEALED_HALO.set(sealed);
        // Unsealed stars leave the pose untouched, so the RETURN hook must not call m_85849_ for
        // them.
        if (!sealed) {
            return;
        }

        // The 0.60 factor sits between offsets of +0.5 and -0.5 on each axis, so it acts about the
        // point (0.5, 0.5, 0.5) and not the origin; an offset of 1.0 ends at 0.5 + 0.5 × 0.6 =
        // 0.8.
        poseStack.m_85836_();
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        poseStack.m_85841_(0.60F, 0.60F, 0.60F);
        poseStack.m_85837_(-0.5D, -0.5D, -0.5D);
    }

    @Inject(method = "renderHalo", at = @At("RETURN"), remap = false)
    private static void cosmicwill$restoreHaloPose(
        MiniatureStarBlockEntity blockEntity,
        float partialTick,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        Camera camera,
        double distance,
        CallbackInfo ci
    ) {
        // m_85849_ runs only when the HEAD hook got past its early return and called m_85836_, so
        // the two calls stay paired one for one.
        if (COSMICWILL$SEALED_HALO.get()) {
            poseStack.m_85849_();
        }
        COSMICWILL$SEALED_HALO.set(false);
    }
}
