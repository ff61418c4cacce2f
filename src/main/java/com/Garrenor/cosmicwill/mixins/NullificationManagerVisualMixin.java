/*
 * Adds a client visual to concept erasure by emitting a nullification-mode effect for the target
 * whenever NullificationManager.conceptErase is entered.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;
import com.Garrenor.cosmicwill.nullification.NullificationManager;
import com.Garrenor.cosmicwill.nullification.NullifierRightClickVisualContext;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = NullificationManager.class, remap = false)
public abstract class NullificationManagerVisualMixin {
    /**
     * At HEAD, the emit runs before any of conceptErase's own code, while the target is still as
     * it was passed in.
     */
    @Inject(method = "conceptErase", at = @At("HEAD"), remap = false)
    private static void cosmicwill$conceptEraseVisual(Entity target, ServerPlayer owner, CallbackInfo ci) {
        NullifierRightClickVisualContext.emit(target, NullifierUltimateNetwork.MODE_NULLIFICATION);
    }
}
