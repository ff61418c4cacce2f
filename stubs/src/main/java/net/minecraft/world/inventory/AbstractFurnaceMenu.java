// Stand-in for Minecraft's AbstractFurnaceMenu: input, fuel and result slots, the player's
// inventory and the furnace's burn and cook numbers.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
    protected AbstractFurnaceMenu(MenuType<?> type, RecipeType<? extends AbstractCookingRecipe> recipeType, RecipeBookType bookType,
                                  int containerId, Inventory inventory) {
        this(type, recipeType, bookType, containerId, inventory,
                new SimpleContainer(ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_), new SimpleContainerData(4));
    }

    protected AbstractFurnaceMenu(MenuType<?> type, RecipeType<? extends AbstractCookingRecipe> recipeType, RecipeBookType bookType,
                                  int containerId, Inventory inventory, Container container, ContainerData data) {
        super(type, containerId);
        m_38897_(new Slot(container, 0, 56, 17));
        m_38897_(new Slot(container, 1, 56, 53));
        m_38897_(new Slot(container, 2, 116, 35));
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new Slot(inventory, 9 + row * 9 + column, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(inventory, column, 8 + column * 18, 142));
        }
        m_38884_(data);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Moves nothing here, while Minecraft's furnace menu shift-clicks stacks between the
        // furnace and the inventory slots.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Always true here, while Minecraft's asks the furnace container whether the player may
        // still use it.
        return true;
    }
}
