// Stand-in for Minecraft's Items: the vanilla items the mod and the stand-in use, registered
// under their vanilla ids when the stand-in boots.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));

    static {
        register("stone", new BlockItem(Blocks.f_50069_, new Item.Properties()));
        register("sand", new BlockItem(Blocks.f_49992_, new Item.Properties()));
        register("glass", new BlockItem(Blocks.f_50058_, new Item.Properties()));
        register("iron_ore", new BlockItem(Blocks.f_49996_, new Item.Properties()));
        register("obsidian", new BlockItem(Blocks.f_50080_, new Item.Properties()));
        register("iron_ingot", new Item(new Item.Properties()));
        register("raw_iron", new Item(new Item.Properties()));
    }

    public static final Item f_42413_ = register("coal", new Item(new Item.Properties()));
    public static final Item f_42583_ = register("rotten_flesh", new Item(new Item.Properties()));
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    public static final Item f_42517_ = register("book", new Item(new Item.Properties()));
    /**
     * Rarity stays COMMON; Minecraft makes the enchanted book UNCOMMON.
     */
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1)));

    private Items() {
    }

    private static Item register(String name, Item item) {
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation(name), item);
        return item;
    }
}
