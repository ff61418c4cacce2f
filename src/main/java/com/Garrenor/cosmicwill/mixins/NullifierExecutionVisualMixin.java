/*
 * Emits a destruction-mode client visual for the target whenever
 * NullifierExecution.destructionSweep is entered, before that method's own code runs.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;
import com.Garrenor.cosmicwill.nullification.NullifierExecution;
import com.Garrenor.cosmicwill.nullification.NullifierRightClickVisualContext;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = NullifierExecution.class, remap = false)
public abstract class NullifierExecutionVisualMixin {
    /**
     * Each destructionSweep call produces one emit, for the single target it receives.
     */
    @Inject(method = "destructionSweep", at = @At("HEAD"), remap = false)
    private static void cosmicwill$destructionSweepVisual(Entity target, ServerPlayer owner, CallbackInfo ci) {
        NullifierRightClickVisualContext.emit(target, NullifierUltimateNetwork.MODE_DESTRUCTION);
    }
}
