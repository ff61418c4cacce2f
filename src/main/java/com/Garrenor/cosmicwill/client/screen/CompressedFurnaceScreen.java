/*
 * Client screen for the compressed furnace menu: the inherited container screen handles the slots,
 * items and labels, and the background step only copies the texture's top-left region, sized to
 * the screen's image, to the screen's left and top offset.
 */
package com.Garrenor.cosmicwill.client.screen;

import com.Garrenor.cosmicwill.menu.CompressedFurnaceMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class CompressedFurnaceScreen extends AbstractContainerScreen<CompressedFurnaceMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("cosmicwill", "textures/gui/compressed_furnace.png");

    public CompressedFurnaceScreen(CompressedFurnaceMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Only this static image is drawn; nothing from the menu's state is shown here.
        graphics.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }
}
