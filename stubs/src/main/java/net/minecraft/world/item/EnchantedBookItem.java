// Stand-in for Minecraft's EnchantedBookItem: a book keeps its enchantments under StoredEnchantments.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Item.Properties properties) {
        super(properties);
    }

    public static ItemStack m_41161_(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.f_42690_);
        net.minecraft.nbt.CompoundTag stored = new net.minecraft.nbt.CompoundTag();
        // Stored as an id-to-level compound; Minecraft stores a list of id and lvl entries.
        stored.m_128405_(net.minecraftforge.registries.ForgeRegistries.ENCHANTMENTS.getKey(instance.f_44947_).toString(), instance.f_44948_);
        book.m_41700_("StoredEnchantments", stored);
        return book;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
