/*
 * Runs an extra combat step during absolute player erasure, inside AbsolutePlayerEraser.erase. It
 * hands the same target and attacker to NullifierPlayerCombatPatch.strengthenNullification just
 * before erase calls ExistenceSeal.engage. With remap = false, the target names are matched
 * exactly as written.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.nullification.AbsolutePlayerEraser;
import com.Garrenor.cosmicwill.nullification.NullifierPlayerCombatPatch;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbsolutePlayerEraser.class, remap = false)
public abstract class AbsolutePlayerEraserCombatMixin {
    /**
     * The INVOKE point with a BEFORE shift places the hook ahead of the engage call. With no
     * ordinal given, it matches every engage call inside erase.
     */
    @Inject(
        method = "erase",
        at = @At(value = "INVOKE",
            target = "Lcom/Garrenor/cosmicwill/nullification/ExistenceSeal;engage(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/server/level/ServerPlayer;)V",
            shift = At.Shift.BEFORE),
        remap = false
    )
    private static void cosmicwill$strengthenAbsolutePlayerErasure(
        ServerPlayer target,
        ServerPlayer attacker,
        CallbackInfo ci
    ) {
        NullifierPlayerCombatPatch.strengthenNullification(target, attacker);
    }
}
