/*
 * Intercepts the server-side ultimate release. Nullification-mode releases are cancelled and
 * handed to NullifierUltimateReleaseDelay.schedule with the player and hand. Other modes, and
 * calls made while isExecutingOriginal reports true for the player, run release unchanged.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.items.NullifierSwordItem;
import com.Garrenor.cosmicwill.nullification.NullifierUltimateAttack;
import com.Garrenor.cosmicwill.nullification.NullifierUltimateReleaseDelay;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = NullifierUltimateAttack.class, remap = false)
public abstract class NullifierUltimateReleaseDelayMixin {

    /**
     * mode=1 的释放不立即执行，而是交给 NullifierUltimateReleaseDelay 延后执行。
     * 其他模式保持原逻辑。
     */
    @Inject(
            method = "release",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void cosmicwill$delayNullificationImpact(
            ServerPlayer player,
            int mode,
            InteractionHand hand,
            CallbackInfo ci
    ) {
        if (mode != NullifierSwordItem.MODE_NULLIFICATION) {
            return;
        }

        // Without this pass-through, a release call made while isExecutingOriginal is true for the
        // player would be scheduled again instead of running.
        if (NullifierUltimateReleaseDelay.isExecutingOriginal(player)) {
            return;
        }

        NullifierUltimateReleaseDelay.schedule(player, hand);
        // Cancelling after scheduling stops the original release body for this call, so the
        // release now depends entirely on the scheduled work.
        ci.cancel();
    }
}
