package com.Garrenor.cosmicwill.items;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;

/**
 * The registered nullifier sword, which carries the ultimate's charge on its stack.
 */
public final class NullifierSwordItemV2 extends NullifierSwordItem {
    private static final String CHARGED_TAG = "CosmicWillUltimateCharged";

    public NullifierSwordItemV2(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    public static boolean isUltimateCharged(ItemStack stack) {
        return stack.m_41720_() instanceof NullifierSwordItemV2 && stack.m_41782_() && stack.m_41783_().m_128471_(CHARGED_TAG);
    }

    /**
     * Stacks of any other item are left alone.
     */
    public static void setUltimateCharged(ItemStack stack, boolean charged) {
        if (!(stack.m_41720_() instanceof NullifierSwordItemV2)) {
            return;
        }
        if (charged) {
            stack.m_41784_().m_128379_(CHARGED_TAG, true);
        } else if (stack.m_41782_()) {
            stack.m_41783_().m_128473_(CHARGED_TAG);
        }
    }
}
