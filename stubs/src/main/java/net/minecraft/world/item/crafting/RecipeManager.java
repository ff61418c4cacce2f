// Stand-in for Minecraft's RecipeManager: the vanilla smelting recipes the mod's smelting uses.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    private final List<SmeltingRecipe> smelting = List.of(
            recipe("sand", "glass"), recipe("iron_ore", "iron_ingot"), recipe("raw_iron", "iron_ingot"));

    private static SmeltingRecipe recipe(String input, String output) {
        Item in = ForgeRegistries.ITEMS.getValue(new ResourceLocation(input));
        return new SmeltingRecipe(in, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(output))), 200);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> m_44015_(RecipeType<T> type, Container container, Level level) {
        // Only the three fixed smelting recipes exist; Minecraft looks up every recipe loaded from
        // data packs.
        if (type != RecipeType.f_44108_) {
            return Optional.empty();
        }
        return (Optional<T>) smelting.stream().filter(recipe -> recipe.m_5818_(container)).findFirst();
    }
}
