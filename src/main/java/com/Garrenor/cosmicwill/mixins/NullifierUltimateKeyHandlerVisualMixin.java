package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.client.NullifierUltimateKeyHandler;
import com.Garrenor.cosmicwill.items.NullifierSwordItem;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = NullifierUltimateKeyHandler.class, remap = false)
public abstract class NullifierUltimateKeyHandlerVisualMixin {

    @Shadow
    private static boolean charging;

    @Shadow
    private static InteractionHand activeHand;

    /**
     * Every path sets a return value, so the original isActiveStack body never runs.
     */
    @Inject(
            method = "isActiveStack",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void cosmicwill$semanticActiveStack(
            Minecraft minecraft,
            ItemStack renderedStack,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Any missing player, level, hand or stack, or an item other than the nullifier sword, means
        // not active.
        if (!charging
                || minecraft == null
                || minecraft.f_91074_ == null
                || minecraft.f_91073_ == null
                || activeHand == null
                || renderedStack == null
                || !(renderedStack.m_41720_() instanceof NullifierSwordItem)) {
            cir.setReturnValue(false);
            return;
        }

        // A match is by mode, not by identity: any nullifier sword stack whose mode equals that of the
        // stack held in activeHand counts as active.
        ItemStack heldStack = minecraft.f_91074_.m_21120_(activeHand);
        boolean active = heldStack != null
                && heldStack.m_41720_() instanceof NullifierSwordItem
                && NullifierSwordItem.getMode(heldStack) == NullifierSwordItem.getMode(renderedStack);

        cir.setReturnValue(active);
    }
}
