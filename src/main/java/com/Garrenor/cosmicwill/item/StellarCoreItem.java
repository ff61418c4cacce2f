/*
 * A plain item, not a block item, with a translation key fixed to item.cosmicwill.stellar_core for
 * the item and every stack.
 */
package com.Garrenor.cosmicwill.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public final class StellarCoreItem extends Item {
    /**
     * The Block argument is accepted but neither stored nor passed to super.
     */
    public StellarCoreItem(Block ignoredLegacyBlock, Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) { // Always shows the enchantment glint.
        return true;
    }

    @Override
    public String m_5524_() { // Fixed translation key for this item.
        return "item.cosmicwill.stellar_core";
    }

    /**
     * Delegates to m_5524_, so the per-stack key always equals the item key.
     */
    @Override
    public String m_5671_(ItemStack stack) {
        return m_5524_();
    }
}
