/*
 * Builds a SmithingTemplateItem for the bedrock upgrade from fixed text components and slot icon
 * locations. The components and icons are static constants built once when the class loads. Every
 * call to create() shares them but returns a new item instance.
 */
package com.Garrenor.cosmicwill.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.SmithingTemplateItem;

public final class BedrockUpgradeSmithingTemplate {
    /**
     * Icon textures in the minecraft namespace for the base and additions slots. Each list passed
     * to the constructor holds exactly one of them.
     */
    private static final ResourceLocation EMPTY_SLOT_SWORD = new ResourceLocation("minecraft", "item/empty_slot_sword");
    private static final ResourceLocation EMPTY_SLOT_INGOT = new ResourceLocation("minecraft", "item/empty_slot_ingot");

    /**
     * Tooltip lines and slot labels are translation keys, so the visible wording comes from
     * language files. Applies-to and ingredients are blue, the upgrade line is gray, and the two
     * slot descriptions have no style.
     */
    private static final Component APPLIES_TO = Component.m_237115_("item.cosmicwill.smithing_template.bedrock_upgrade.applies_to")
            .m_130940_(ChatFormatting.BLUE);
    private static final Component INGREDIENTS = Component.m_237115_("item.cosmicwill.smithing_template.bedrock_upgrade.ingredients")
            .m_130940_(ChatFormatting.BLUE);
    private static final Component UPGRADE_DESCRIPTION = Component.m_237115_("upgrade.cosmicwill.bedrock_upgrade")
            .m_130940_(ChatFormatting.GRAY);
    private static final Component BASE_SLOT_DESCRIPTION = Component.m_237115_("item.cosmicwill.smithing_template.bedrock_upgrade.base_slot_description");
    private static final Component ADDITIONS_SLOT_DESCRIPTION = Component.m_237115_("item.cosmicwill.smithing_template.bedrock_upgrade.additions_slot_description");

    /**
     * Private constructor, so the class only serves as a holder for create().
     */
    private BedrockUpgradeSmithingTemplate() {
    }

    /**
     * Returns a new item on each call, so two calls give two distinct items. The base-slot icon
     * list is passed before the additions-slot list.
     */
    public static SmithingTemplateItem create() {
        return new SmithingTemplateItem(
                APPLIES_TO,
                INGREDIENTS,
                UPGRADE_DESCRIPTION,
                BASE_SLOT_DESCRIPTION,
                ADDITIONS_SLOT_DESCRIPTION,
                List.of(EMPTY_SLOT_SWORD),
                List.of(EMPTY_SLOT_INGOT)
        );
    }
}
