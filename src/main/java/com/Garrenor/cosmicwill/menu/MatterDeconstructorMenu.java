/*
 * Opens the matter deconstructor's menu over its input slot and the player's inventory.
 */
package com.Garrenor.cosmicwill.menu;

import com.Garrenor.cosmicwill.blockentity.MatterDeconstructorBlockEntity;
import com.Garrenor.cosmicwill.registry.CWMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The deconstructor's menu; the client finds the machine at the position the server sent.
 */
public final class MatterDeconstructorMenu extends MatterMachineMenu {
    /**
     * The buffer must carry the deconstructor's position, and that position in the client's level
     * must hold a deconstructor, or the cast or the later getInput call fails.
     */
    public MatterDeconstructorMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, (MatterDeconstructorBlockEntity) inventory.f_35978_.m_9236_().m_7702_(data.m_130135_()));
    }

    /**
     * The machine's input container becomes menu slot 0.
     */
    public MatterDeconstructorMenu(int containerId, Inventory inventory, MatterDeconstructorBlockEntity machine) {
        super(CWMenus.MATTER_DECONSTRUCTOR.get(), containerId, inventory, machine, machine.getInput());
    }
}
