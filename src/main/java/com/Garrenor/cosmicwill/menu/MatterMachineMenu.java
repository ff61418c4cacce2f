/*
 * Lays out one machine input slot followed by the player's 36 inventory slots, handles
 * shift-clicks between the two, and keeps the menu open while the machine's block entity exists.
 */
package com.Garrenor.cosmicwill.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * A matter machine's input slot and the player's inventory, shared by the compressor's and the
 * deconstructor's menus.
 */
abstract class MatterMachineMenu extends AbstractContainerMenu {
    /**
     * Only used to check whether the menu is still valid.
     */
    private final BlockEntity machine;

    MatterMachineMenu(MenuType<?> type, int containerId, Inventory inventory, BlockEntity machine, Container input) {
        super(type, containerId);
        this.machine = machine;
        m_38897_(new Slot(input, 0, 80, 35));
        // Menu slots 1..27 show inventory 9..35; row 2, column 8 is inventory 35 drawn at (152,
        // 120).
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new Slot(inventory, 9 + row * 9 + column, 8 + column * 18, 84 + row * 18));
            }
        }
        // Menu slots 28..36 show the hotbar, inventory 0..8.
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(inventory, column, 8 + column * 18, 142));
        }
    }

    /**
     * Shift-click: the machine's stack goes into the inventory, an inventory stack into the machine.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_();
        ItemStack moved = stack.m_41777_();
        // From slot 0, the stack fills menu slots 1..36 starting from the hotbar end; from any
        // other slot it can only go into slot 0. An empty stack or a move that places nothing
        // returns EMPTY, which ends the shift-click.
        if (stack.m_41619_() || !(index == 0 ? m_38903_(stack, 1, 37, true) : m_38903_(stack, 0, 1, false))) {
            return ItemStack.f_41583_;
        }
        // When the whole stack moved, the slot is set empty so the emptied slot is recorded.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        }
        return moved;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Stays open until the machine's block entity is removed.
        return !machine.m_58901_();
    }
}
