// Stand-in for Minecraft's Enchantments: the vanilla ones the mod checks, registered under their ids.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Enchantments {
    /**
     * This overrides only the maximum level; Minecraft's is a protection enchantment that also
     * lowers fire damage.
     */
    public static final Enchantment f_44966_ = register("fire_protection", new Enchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.ARMOR,
            new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
        @Override
        public int m_6586_() {
            return 4;
        }
    });

    private Enchantments() {
    }

    private static Enchantment register(String name, Enchantment enchantment) {
        ((ForgeRegistry<Enchantment>) ForgeRegistries.ENCHANTMENTS).register(new ResourceLocation(name), enchantment);
        return enchantment;
    }
}
