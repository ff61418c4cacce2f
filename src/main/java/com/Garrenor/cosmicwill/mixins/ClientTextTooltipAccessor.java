/*
 * Exposes the private text field of ClientTextTooltip as a getter, so the formatted line a tooltip
 * component holds can be read from outside.
 */
package com.Garrenor.cosmicwill.mixins;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientTextTooltip.class)
public interface ClientTextTooltipAccessor {
    @Accessor("text")
    FormattedCharSequence cosmicwill$getText();
}
