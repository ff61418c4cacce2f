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
 * The deconstructor's input slot; the client finds the machine at the position the server sent.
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
    }

    public MatterDeconstructorBlockEntity getMachine() {
        return machine;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return !machine.m_58901_();
    }
}
