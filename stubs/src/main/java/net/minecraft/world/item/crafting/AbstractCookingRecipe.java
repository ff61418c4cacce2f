// Stand-in for Minecraft's AbstractCookingRecipe: one ingredient item, a result and a cooking time.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractCookingRecipe {
    private final Item ingredient;
    private final ItemStack result;
    private final int cookingTime;

    protected AbstractCookingRecipe(Item ingredient, ItemStack result, int cookingTime) {
        this.ingredient = ingredient;
        this.result = result;
        this.cookingTime = cookingTime;
    }

    public boolean m_5818_(Container container) {
        // One exact item replaces Minecraft's Ingredient, which can match several items or a tag.
        return container.m_8020_(0).m_150930_(ingredient);
    }

    public ItemStack m_8043_(RegistryAccess registries) {
        return result;
    }

    public int m_43753_() {
        return cookingTime;
    }
}
