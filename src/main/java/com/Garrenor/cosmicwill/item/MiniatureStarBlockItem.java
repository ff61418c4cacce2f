/*
 * A block item with fixed presentation. Its name is the stack's translated description in red, and
 * its rarity is always EPIC. Its tooltip gets two red translated warning lines ahead of whatever
 * the parent adds.
 */
package com.Garrenor.cosmicwill.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class MiniatureStarBlockItem extends BlockItem {
    public MiniatureStarBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /**
     * Uses the string from m_5671_(stack) as a translation key, so the red style sits on top of
     * localized text.
     */
    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5671_(stack)).m_130940_(ChatFormatting.RED);
    }

    /**
     * Returned for every stack, so stack data never changes the rarity.
     */
    @Override
    public Rarity m_41460_(ItemStack stack) {
        return Rarity.EPIC;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Both custom lines are added before the super call, so they appear above any lines the
        // parent appends.
        tooltip.add(Component.m_237115_("tooltip.cosmicwill.miniature_star.annihilation").m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237115_("tooltip.cosmicwill.miniature_star.warning").m_130940_(ChatFormatting.RED));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
