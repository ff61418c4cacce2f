/*
 * Runs a one-slot compressor on the server tick. Each tick takes one item from the slot and adds
 * one to matter; the tick that reaches CAPACITY zeroes matter and sets the singularity flag, after
 * which no more items are taken. The same tick writes WORKING and SINGULARITY onto the block
 * state. The menu and the sneak-use handler share the one container, and matter, the flag and the
 * slot stack go to and from NBT.
 */
package com.Garrenor.cosmicwill.blockentity;

import com.Garrenor.cosmicwill.block.MatterCompressorBlock;
import com.Garrenor.cosmicwill.menu.MatterCompressorMenu;
import com.Garrenor.cosmicwill.registry.CWBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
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
 * Compresses the items put in its slot, one a tick, until CAPACITY items make a singularity. An
 * installed singularity stops the machine for good; the block state's WORKING and SINGULARITY
 * follow this entity every tick.
 */
public final class MatterCompressorBlockEntity extends BlockEntity implements MenuProvider {
    public static final long CAPACITY = 4_096L;
    /**
     * One slot, starting empty; serverTick, the menu and handleShiftInteraction all read and
     * change this same container.
     */
    private final SimpleContainer input = new SimpleContainer(ItemStack.f_41583_);
    private long matter;
    private boolean singularity;

    public MatterCompressorBlockEntity(BlockPos pos, BlockState state) {
        super(CWBlockEntities.MATTER_COMPRESSOR.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, MatterCompressorBlockEntity machine) {
        ItemStack stack = machine.input.m_8020_(0);
        // Any item type counts; only a set flag or an empty slot stops work.
        boolean working = !machine.singularity && !stack.m_41619_();
        if (working) {
            stack.m_41774_(1);
            // Example: at 4,095 the next item makes 4,096, so matter drops back to 0 and the flag
            // turns true on that same tick.
            if (++machine.matter >= CAPACITY) {
                machine.matter = 0L;
                machine.singularity = true;
            }
            machine.m_6596_();
        }
        BlockState synced = state.m_61124_(MatterCompressorBlock.WORKING, working)
                .m_61124_(MatterCompressorBlock.SINGULARITY, machine.singularity);
        // Block states are shared instances, so an unchanged state is the same object and the
        // world is written only when a property flips.
        if (synced != state) {
            level.m_7731_(pos, synced, 3);
        }
    }

    /**
     * Sneak-use with an empty hand takes back what still waits in the slot.
     */
    public void handleShiftInteraction(Player player, InteractionHand hand) {
        ItemStack waiting = input.m_8020_(0);
        // Nothing happens when the slot is empty or the hand holds anything; otherwise the whole
        // stack moves to the hand and the slot is cleared.
        if (waiting.m_41619_() || !player.m_21120_(hand).m_41619_()) {
            return;
        }
        player.m_21008_(hand, waiting);
        input.m_6836_(0, ItemStack.f_41583_);
        m_6596_();
    }

    public boolean hasInstalledSingularity() {
        return singularity;
    }

    public SimpleContainer getInput() {
        return input;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.cosmicwill.matter_compressor");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new MatterCompressorMenu(containerId, inventory, this);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without these keys reads as 0, false and an empty stack, giving a fresh machine.
        matter = tag.m_128454_("Matter");
        singularity = tag.m_128471_("Singularity");
        input.m_6836_(0, ItemStack.m_41712_(tag.m_128469_("Input")));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128356_("Matter", matter);
        tag.m_128379_("Singularity", singularity);
        tag.m_128365_("Input", input.m_8020_(0).m_41739_(new CompoundTag()));
    }
}
