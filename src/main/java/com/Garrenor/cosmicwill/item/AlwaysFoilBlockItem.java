/*
 * A block item whose m_5812_ override returns true for every stack, whatever it holds; all other
 * behavior comes unchanged from the BlockItem it extends.
 */
package com.Garrenor.cosmicwill.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public final class AlwaysFoilBlockItem extends BlockItem {
    public AlwaysFoilBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) { // Always shows the enchantment glint.
        return true;
    }
}
