/*
 * Sends client visuals from NullifierKillEffects: each spawnDestruction call emits destruction
 * mode and each spawnNullification call emits nullification mode for the same target.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;
import com.Garrenor.cosmicwill.nullification.NullifierKillEffects;
import com.Garrenor.cosmicwill.nullification.NullifierRightClickVisualContext;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = NullifierKillEffects.class, remap = false)
public abstract class NullifierKillEffectsVisualMixin {
    /**
     * At HEAD, the emit comes before the method's own spawning.
     */
    @Inject(method = "spawnDestruction", at = @At("HEAD"), remap = false)
    private static void cosmicwill$destructionVisual(Entity target, CallbackInfo ci) {
        NullifierRightClickVisualContext.emit(target, NullifierUltimateNetwork.MODE_DESTRUCTION);
    }

    /**
     * Same HEAD placement, with the nullification mode constant.
     */
    @Inject(method = "spawnNullification", at = @At("HEAD"), remap = false)
    private static void cosmicwill$nullificationVisual(Entity target, CallbackInfo ci) {
        NullifierRightClickVisualContext.emit(target, NullifierUltimateNetwork.MODE_NULLIFICATION);
    }
}
