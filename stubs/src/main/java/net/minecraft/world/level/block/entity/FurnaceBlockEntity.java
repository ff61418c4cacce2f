// Stand-in for Minecraft's FurnaceBlockEntity: the vanilla furnace's input, fuel and result.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockState;

public class FurnaceBlockEntity extends AbstractFurnaceBlockEntity {
    public FurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.f_58917_, pos, state, RecipeType.f_44108_);
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.furnace");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int containerId, Inventory inventory) {
        // Returns null here; Minecraft opens a furnace menu.
        return null;
    }
}
