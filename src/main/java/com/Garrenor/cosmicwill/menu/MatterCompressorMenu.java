/*
 * Opens the matter compressor's menu over its input slot and the player's inventory.
 */
package com.Garrenor.cosmicwill.menu;

import com.Garrenor.cosmicwill.blockentity.MatterCompressorBlockEntity;
import com.Garrenor.cosmicwill.registry.CWMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The compressor's menu; the client finds the machine at the position the server sent.
 */
public final class MatterCompressorMenu extends MatterMachineMenu {
    /**
     * The buffer must carry the compressor's position, and that position in the client's level
     * must hold a compressor, or the cast or the later getInput call fails.
     */
    public MatterCompressorMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, (MatterCompressorBlockEntity) inventory.f_35978_.m_9236_().m_7702_(data.m_130135_()));
    }

    /**
     * The machine's input container becomes menu slot 0.
     */
    public MatterCompressorMenu(int containerId, Inventory inventory, MatterCompressorBlockEntity machine) {
        super(CWMenus.MATTER_COMPRESSOR.get(), containerId, inventory, machine, machine.getInput());
    }
}
