package com.Garrenor.cosmicwill.blockentity;

import com.Garrenor.cosmicwill.CWitems;
import com.Garrenor.cosmicwill.menu.CompressedFurnaceMenu;
import com.Garrenor.cosmicwill.registry.CWBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A smelting furnace; CompressedFurnaceBlock's ticker runs its furnace tick several times a game
 * tick.
 */
public final class CompressedFurnaceBlockEntity extends AbstractFurnaceBlockEntity {
    private static final int LIT_TIME = 0;
    private static final int LIT_DURATION = 1;

    public CompressedFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(CWBlockEntities.COMPRESSED_FURNACE.get(), pos, state, RecipeType.f_44108_);
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.cosmicwill.compressed_furnace");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int containerId, Inventory inventory) {
        return new CompressedFurnaceMenu(containerId, inventory, this, f_58311_);
    }

    public boolean isStellarRemnantInput() {
        return m_8020_(0).m_150930_(CWitems.STELLAR_REMNANT.get());
    }

    /**
     * A stellar remnant is its own heat: while one sits in the input, the furnace stays lit through
     * this tick's passes without burning fuel, and the block shows LIT.
     */
    public void applyStellarHeat(int passes) {
        if (isStellarRemnantInput() && f_58311_.m_6413_(LIT_TIME) <= passes) {
            f_58311_.m_8050_(LIT_TIME, passes + 1);
            f_58311_.m_8050_(LIT_DURATION, Math.max(f_58311_.m_6413_(LIT_DURATION), passes + 1));
            f_58857_.m_7731_(f_58858_, f_58857_.m_8055_(f_58858_).m_61124_(AbstractFurnaceBlock.f_48684_, true), 3);
        }
    }
}
