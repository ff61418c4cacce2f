/*
 * Overrides two CWCreativeTabs checks for the nullifier sword: it is never hidden and it always
 * counts as a weapon.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.CWitems;
import com.Garrenor.cosmicwill.registry.CWCreativeTabs;

import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CWCreativeTabs.class, remap = false)
public abstract class NullifierCreativeTabMixin {
    /**
     * Only NULLIFIER_SWORD is forced visible; any other item falls through to the original
     * isHidden.
     */
    @Inject(method = "isHidden", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cosmicwill$showNullifier(Item item, CallbackInfoReturnable<Boolean> cir) {
        if (item == CWitems.NULLIFIER_SWORD.get()) {
            cir.setReturnValue(false);
        }
    }

    /**
     * As with isHidden, other items keep the original isWeapon answer.
     */
    @Inject(method = "isWeapon", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cosmicwill$classifyNullifierAsWeapon(Item item, CallbackInfoReturnable<Boolean> cir) {
        if (item == CWitems.NULLIFIER_SWORD.get()) {
            cir.setReturnValue(true);
        }
    }
}
