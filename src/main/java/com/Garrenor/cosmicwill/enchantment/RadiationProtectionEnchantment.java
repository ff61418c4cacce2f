/*
 * Defines an uncommon armor enchantment that can be applied to the helmet, chestplate, leggings or
 * boots.
 */
package com.Garrenor.cosmicwill.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Armor enchantment; each level worn lowers the damage a miniature star deals.
 */
public class RadiationProtectionEnchantment extends Enchantment {
    public RadiationProtectionEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR,
                new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET});
    }

    @Override
    public int m_6586_() {
        return 4;
    }
}
