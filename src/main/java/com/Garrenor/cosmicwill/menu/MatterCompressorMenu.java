package com.Garrenor.cosmicwill.menu;

import com.Garrenor.cosmicwill.blockentity.MatterCompressorBlockEntity;
import com.Garrenor.cosmicwill.registry.CWMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The compressor's input slot; the client finds the machine at the position the server sent.
 */
public final class MatterCompressorMenu extends AbstractContainerMenu {
    private final MatterCompressorBlockEntity machine;

    public MatterCompressorMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, (MatterCompressorBlockEntity) inventory.f_35978_.m_9236_().m_7702_(data.m_130135_()));
    }

    public MatterCompressorMenu(int containerId, Inventory inventory, MatterCompressorBlockEntity machine) {
        super(CWMenus.MATTER_COMPRESSOR.get(), containerId);
        this.machine = machine;
        m_38897_(new Slot(machine.getInput(), 0, 80, 35));
    }

    public MatterCompressorBlockEntity getMachine() {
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
