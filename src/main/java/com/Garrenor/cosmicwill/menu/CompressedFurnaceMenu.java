/*
 * Provides the compressed furnace's screen on top of the vanilla furnace menu, with smelting
 * recipes and the furnace recipe book. One constructor is used on the client and the other on the
 * server, which supplies the real container and progress data.
 */
package com.Garrenor.cosmicwill.menu;

import com.Garrenor.cosmicwill.registry.CWMenus;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.RecipeBookType;
import net.minecraft.world.item.crafting.RecipeType;

public final class CompressedFurnaceMenu extends AbstractFurnaceMenu {
    public CompressedFurnaceMenu(int containerId, Inventory inventory) {
        super(CWMenus.COMPRESSED_FURNACE.get(), RecipeType.f_44108_, RecipeBookType.FURNACE, containerId, inventory);
    }

    /**
     * The container and data must come from the furnace itself, so the slots and progress bars
     * reflect the machine.
     */
    public CompressedFurnaceMenu(int containerId, Inventory inventory, Container container, ContainerData data) {
        super(CWMenus.COMPRESSED_FURNACE.get(), RecipeType.f_44108_, RecipeBookType.FURNACE, containerId, inventory, container, data);
    }
}
