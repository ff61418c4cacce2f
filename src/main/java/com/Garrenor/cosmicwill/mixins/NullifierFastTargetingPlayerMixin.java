/*
 * Lets NullifierFastTargeting pick player targets by deciding validTarget for any ServerPlayer
 * before the original check runs.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.nullification.NullifierFastTargeting;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = NullifierFastTargeting.class, remap = false)
public abstract class NullifierFastTargetingPlayerMixin {
    @Inject(method = "validTarget", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cosmicwill$allowPlayerTargets(
        ServerPlayer attacker,
        Entity entity,
        CallbackInfoReturnable<Boolean> cir
    ) {
        // Non-player entities are left to the original validTarget.
        if (entity instanceof ServerPlayer) {
            // A player is valid unless it is the attacker itself or m_213877_ or m_5833_ is true
            // for it.
            cir.setReturnValue(entity != attacker && !entity.m_213877_() && !entity.m_5833_());
        }
    }
}
