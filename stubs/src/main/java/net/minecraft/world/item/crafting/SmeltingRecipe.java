// Stand-in for Minecraft's SmeltingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    /**
     * One item as ingredient and no id, group or experience, unlike Minecraft's recipe.
     */
    public SmeltingRecipe(Item ingredient, ItemStack result, int cookingTime) {
        super(ingredient, result, cookingTime);
    }
}
