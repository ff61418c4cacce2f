/*
 * Runs a one-slot deconstructor on the server tick. Each tick removes one item from the slot and
 * adds one to matter, but only while matter is below CAPACITY, and the same working flag is
 * mirrored onto the block's LIT property. Apart from loading, nothing here lowers matter, so a
 * full store leaves items waiting in the slot.
 */
package com.Garrenor.cosmicwill.blockentity;

import com.Garrenor.cosmicwill.block.MatterDeconstructorBlock;
import com.Garrenor.cosmicwill.menu.MatterDeconstructorMenu;
import com.Garrenor.cosmicwill.registry.CWBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Breaks the items put in its slot down into matter, one item a tick, until its store is full;
 * LIT while it works.
 */
public final class MatterDeconstructorBlockEntity extends BlockEntity implements MenuProvider {
    public static final long CAPACITY = 100_000L;
    private final SimpleContainer input = new SimpleContainer(ItemStack.f_41583_);
    private long matter;

    public MatterDeconstructorBlockEntity(BlockPos pos, BlockState state) {
        super(CWBlockEntities.MATTER_DECONSTRUCTOR.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, MatterDeconstructorBlockEntity machine) {
        ItemStack stack = machine.input.m_8020_(0);
        // Example: at 99,999 one more item makes 100,000; from the next tick working is false, the
        // stack stays and LIT turns off.
        boolean working = !stack.m_41619_() && machine.matter < CAPACITY;
        if (working) {
            stack.m_41774_(1);
            machine.matter++;
            machine.m_6596_();
        }
        // Writes the block only when LIT differs, so a steady machine causes no block updates.
        if (state.m_61143_(MatterDeconstructorBlock.LIT) != working) {
            level.m_7731_(pos, state.m_61124_(MatterDeconstructorBlock.LIT, working), 3);
        }
    }

    public long getMatter() {
        return matter;
    }

    /**
     * Returns the shared constant, so every deconstructor has the same capacity.
     */
    public long getCapacity() {
        return CAPACITY;
    }

    public SimpleContainer getInput() {
        return input;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.cosmicwill.matter_deconstructor");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new MatterDeconstructorMenu(containerId, inventory, this);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Missing keys load as zero matter and an empty slot.
        matter = tag.m_128454_("Matter");
        input.m_6836_(0, ItemStack.m_41712_(tag.m_128469_("Input")));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128356_("Matter", matter);
        tag.m_128365_("Input", input.m_8020_(0).m_41739_(new CompoundTag()));
    }
}
