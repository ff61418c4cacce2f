package com.Garrenor.cosmicwill.menu;

import com.Garrenor.cosmicwill.blockentity.MatterDeconstructorBlockEntity;
import com.Garrenor.cosmicwill.registry.CWMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The deconstructor's input slot and the player's inventory; the client finds the machine at the
 * position the server sent.
 */
public final class MatterDeconstructorMenu extends AbstractContainerMenu {
    private final MatterDeconstructorBlockEntity machine;

    public MatterDeconstructorMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, (MatterDeconstructorBlockEntity) inventory.f_35978_.m_9236_().m_7702_(data.m_130135_()));
    }

    public MatterDeconstructorMenu(int containerId, Inventory inventory, MatterDeconstructorBlockEntity machine) {
        super(CWMenus.MATTER_DECONSTRUCTOR.get(), containerId);
        this.machine = machine;
        m_38897_(new Slot(machine.getInput(), 0, 80, 35));
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new Slot(inventory, 9 + row * 9 + column, 8 + column * 18, 84 + row * 18));
            }
        }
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
        if (stack.m_41619_() || !(index == 0 ? m_38903_(stack, 1, 37, true) : m_38903_(stack, 0, 1, false))) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        }
        return moved;
    }

    @Override
    public boolean m_6875_(Player player) {
        return !machine.m_58901_();
    }
}
