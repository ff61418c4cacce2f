// Stand-in for Minecraft's Items: the vanilla items the mod and the stand-in use, registered
// under their vanilla ids when the stand-in boots.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Items {
    public static final Item f_42583_ = register("rotten_flesh", new Item(new Item.Properties()));

    private Items() {
    }

    private static Item register(String name, Item item) {
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation(name), item);
        return item;
    }
}
