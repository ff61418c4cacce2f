/*
 * The plain-item counterpart of AlwaysFoilBlockItem: m_5812_ returns true for every stack, and
 * everything else comes from Item.
 */
package com.Garrenor.cosmicwill.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AlwaysFoilItem extends Item {
    public AlwaysFoilItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) { // Always shows the enchantment glint.
        return true;
    }
}
