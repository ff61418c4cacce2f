/*
 * Changes how NullificationManager handles player targets. Destruction-mode hits on players are
 * sent to NullifierPlayerCombatPatch.destruction instead of the manager's own handling. Every
 * enforcePlayerErasure call that reaches its end also gets
 * NullifierPlayerCombatPatch.strengthenNullification.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.nullification.ErasureMode;
import com.Garrenor.cosmicwill.nullification.NullificationManager;
import com.Garrenor.cosmicwill.nullification.NullifierPlayerCombatPatch;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = NullificationManager.class, remap = false)
public abstract class NullificationManagerPlayerCombatMixin {
    @Inject(method = "handlePlayer", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cosmicwill$replacePlayerDestruction(
        ServerPlayer target,
        ServerPlayer attacker,
        ErasureMode mode,
        CallbackInfo ci
    ) {
        // Only the two destruction modes are intercepted; every other ErasureMode falls through to
        // the original handlePlayer body.
        if (mode == ErasureMode.DESTRUCTION_SINGLE || mode == ErasureMode.DESTRUCTION_SWEEP) {
            NullifierPlayerCombatPatch.destruction(target, attacker);
            // Cancelling at HEAD skips the whole original method, so for destruction modes the
            // patch's destruction call is the only handling.
            ci.cancel();
        }
    }

    /**
     * A TAIL hook sits before the final return only, so an early return inside
     * enforcePlayerErasure skips the strengthening step.
     */
    @Inject(method = "enforcePlayerErasure", at = @At("TAIL"), remap = false)
    private static void cosmicwill$strengthenPlayerNullification(
        ServerPlayer target,
        ServerPlayer attacker,
        CallbackInfo ci
    ) {
        NullifierPlayerCombatPatch.strengthenNullification(target, attacker);
    }
}
