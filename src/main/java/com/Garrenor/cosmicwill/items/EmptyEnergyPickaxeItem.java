/*
 * Makes a pickaxe call m_20254_(2) on a living holder on the server while the stack is in either
 * hand, once every 20 ticks of its f_19797_ counter. The call is skipped while m_6060_ is true or
 * the holder is protected. Protection comes from m_5825_, the f_19607_ effect, or any armor piece
 * carrying f_44966_ at level 1 or higher.
 */
package com.Garrenor.cosmicwill.items;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public final class EmptyEnergyPickaxeItem extends PickaxeItem {
    public EmptyEnergyPickaxeItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        if (level.f_46443_ || !(entity instanceof LivingEntity living)) {
            return;
        }

        // The very same stack object must sit in the m_21205_ or m_21206_ slot; an equal copy
        // elsewhere in the inventory does not count.
        boolean held = living.m_21205_() == stack || living.m_21206_() == stack;
        // The f_19797_ % 20 check limits the effect to one tick in twenty, such as 0, 20 and 40.
        if (!held || living.f_19797_ % 20 != 0 || isProtectedFromIgnition(living)) {
            return;
        }

        if (!living.m_6060_()) {
            living.m_20254_(2);
        }
    }

    private static boolean isProtectedFromIgnition(LivingEntity living) {
        if (living.m_5825_() || living.m_21023_(MobEffects.f_19607_)) {
            return true;
        }
        // One enchanted piece in m_6168_ is enough; the loop returns as soon as one matches.
        for (ItemStack armor : living.m_6168_()) {
            if (EnchantmentHelper.m_44843_(Enchantments.f_44966_, armor) > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The three fixed lines go before the superclass's own.
        tooltip.add(Component.m_237115_("tooltip.cosmicwill.empty_energy_blade.inert").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.cosmicwill.empty_energy_blade.burning").m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237115_("tooltip.cosmicwill.empty_energy_blade.immunity").m_130940_(ChatFormatting.GOLD));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
