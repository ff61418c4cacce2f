/*
 * Defines the matter compressor block, whose state carries a horizontal FACING plus WORKING and
 * SINGULARITY flags, and hands its per-tick work, saved data and shift-use handling to
 * MatterCompressorBlockEntity. Using the block takes one of three paths: a shift action, a locked
 * message while a singularity is installed, or opening the machine's screen. An installed
 * singularity, seen on either the block state or the entity, changes what breaking the block does.
 * Such a machine drops nothing, and when a block whose state has SINGULARITY set is replaced by a
 * different block, SingularityCatastrophe fires at that position.
 */
package com.Garrenor.cosmicwill.block;

import com.Garrenor.cosmicwill.blockentity.MatterCompressorBlockEntity;
import com.Garrenor.cosmicwill.registry.CWBlockEntities;
import com.Garrenor.cosmicwill.singularity.SingularityCatastrophe;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * WORKING and SINGULARITY are separate state flags, so they can change without swapping the block
 * itself; removal logic further down relies on that difference.
 */
public final class MatterCompressorBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty WORKING = BooleanProperty.m_61465_("working");
    public static final BooleanProperty SINGULARITY = BooleanProperty.m_61465_("singularity");

    public MatterCompressorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every property named here must also be registered in the state definition below, or
        // setting it on the default state fails.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(WORKING, false)
                .m_61124_(SINGULARITY, false));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING is taken from the placement context, and both flags are forced false, so a
        // freshly placed machine never starts armed.
        return m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(WORKING, false)
                .m_61124_(SINGULARITY, false);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MatterCompressorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker is returned only when f_46443_ is unset, so serverTick never runs where that
        // flag is set.
        if (level.f_46443_) {
            return null;
        }
        // The helper yields a ticker only when the requested type matches the registered
        // compressor type, which makes the cast in the lambda hold.
        return m_152132_(type, CWBlockEntities.MATTER_COMPRESSOR.get(),
                (tickLevel, pos, tickState, blockEntity) -> MatterCompressorBlockEntity.serverTick(tickLevel, pos, tickState, (MatterCompressorBlockEntity) blockEntity));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                 BlockHitResult hit) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (!(blockEntity instanceof MatterCompressorBlockEntity machine)) {
            return InteractionResult.PASS;
        }
        // Either of the two sneak checks sends the click to the shift handler, ahead of the
        // singularity lock, so shift actions still work while a singularity is installed.
        if (player.m_36341_() || player.m_6144_()) {
            if (!level.f_46443_) {
                machine.handleShiftInteraction(player, hand);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // An installed singularity locks the machine's screen
        if (machine.hasInstalledSingularity()) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.cosmicwill.matter_compressor.singularity_locked"), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // The screen opens only for a ServerPlayer, with the position sent along to the menu.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, machine, pos);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, WORKING, SINGULARITY);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        BlockEntity blockEntity = params.m_287159_(LootContextParams.f_81462_);
        // The hasProperty guard makes a state without SINGULARITY count as false instead of
        // throwing.
        boolean singularityState = state.m_61138_(SINGULARITY) && state.m_61143_(SINGULARITY);
        // Both the state flag and the entity are checked, so an empty list results if either of
        // them reports a singularity.
        boolean singularityEntity = blockEntity instanceof MatterCompressorBlockEntity machine
                && machine.hasInstalledSingularity();
        // A machine holding a singularity drops nothing
        if (singularityState || singularityEntity) {
            return Collections.emptyList();
        }
        ItemStack result = new ItemStack(this);
        if (blockEntity instanceof MatterCompressorBlockEntity machine) {
            // The machine's saved tag rides on the item under BlockEntityTag, so placing the
            // dropped item brings its stored data back.
            CompoundTag stateTag = machine.m_187482_();
            result.m_41700_("BlockEntityTag", stateTag);
        }
        return Collections.singletonList(result);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // True only when the block itself changes, so a state-only update such as toggling WORKING
        // never sets off the catastrophe.
        boolean removed = !state.m_60713_(newState.m_60734_());
        boolean armed = state.m_61138_(SINGULARITY) && state.m_61143_(SINGULARITY);
        super.m_6810_(state, level, pos, newState, movedByPiston);
        // The catastrophe runs after the parent removal has finished, and only on a ServerLevel.
        if (removed && armed && level instanceof ServerLevel serverLevel) {
            SingularityCatastrophe.trigger(serverLevel, pos);
        }
    }
}
