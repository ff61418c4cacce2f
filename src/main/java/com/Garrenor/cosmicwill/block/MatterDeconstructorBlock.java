/*
 * Defines the matter deconstructor block, whose state holds a horizontal FACING and a LIT flag,
 * with ticking and the menu handed to MatterDeconstructorBlockEntity. Using the block opens the
 * machine screen on the server without any other checks. A comparator reads the ratio of stored
 * matter to capacity, and the dropped item keeps the machine's saved tag. While LIT is set, client
 * display ticks spawn particles just in front of the block's face.
 */
package com.Garrenor.cosmicwill.block;

import com.Garrenor.cosmicwill.blockentity.MatterDeconstructorBlockEntity;
import com.Garrenor.cosmicwill.registry.CWBlockEntities;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public final class MatterDeconstructorBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    public MatterDeconstructorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(LIT, false));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The block always starts unlit, with FACING taken from the placement context.
        return m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(LIT, false);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MatterDeconstructorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null when f_46443_ is set keeps serverTick to the side where that flag is
        // unset.
        if (level.f_46443_) {
            return null;
        }
        return m_152132_(type, CWBlockEntities.MATTER_DECONSTRUCTOR.get(),
                (tickLevel, pos, tickState, blockEntity) -> MatterDeconstructorBlockEntity.serverTick(tickLevel, pos, tickState, (MatterDeconstructorBlockEntity) blockEntity));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                 BlockHitResult hit) {
        // On the side where f_46443_ is set nothing happens here, but the same result value is
        // still returned from the flag.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof MatterDeconstructorBlockEntity machine) {
                NetworkHooks.openScreen(serverPlayer, machine, pos);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, LIT);
    }

    @Override
    public boolean m_7278_(BlockState state) {
        // Turns on comparator output, and the value is worked out in the method below.
        return true;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (!(blockEntity instanceof MatterDeconstructorBlockEntity machine)) {
            return 0;
        }
        long capacity = machine.getCapacity();
        // Zero or negative capacity returns 0 early, which also stops a divide by zero.
        if (capacity <= 0L || machine.getMatter() <= 0L) {
            return 0;
        }
        // Any stored matter gives at least 1, full storage gives 15
        return Math.min(15, 1 + (int) (14L * machine.getMatter() / capacity));
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        ItemStack result = new ItemStack(this);
        BlockEntity blockEntity = params.m_287159_(LootContextParams.f_81462_);
        if (blockEntity instanceof MatterDeconstructorBlockEntity machine) {
            // Unlike the compressor, this block always drops itself, carrying the machine tag
            // under BlockEntityTag.
            CompoundTag stateTag = machine.m_187482_();
            result.m_41700_("BlockEntityTag", stateTag);
        }
        return Collections.singletonList(result);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Particles show only while LIT is set.
        if (!state.m_61143_(LIT)) {
            return;
        }
        Direction facing = state.m_61143_(FACING);
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 0.45;
        double z = pos.m_123343_() + 0.5;
        double frontOffset = 0.52;
        // The side offset falls within ±0.225 of the face centre.
        double sideOffset = (random.m_188500_() - 0.5) * 0.45;
        // The step components are swapped between the two axes, so frontOffset pushes along FACING
        // and sideOffset runs across the face. Facing north, for example, gives z - 0.52 and x -
        // sideOffset.
        double particleX = x + facing.m_122429_() * frontOffset + facing.m_122431_() * sideOffset;
        double particleZ = z + facing.m_122431_() * frontOffset + facing.m_122429_() * sideOffset;
        // The two particle kinds use separate random rolls, about 65% and 30% per tick, so a tick
        // may show both, either one or neither.
        if (random.m_188500_() < 0.65) {
            level.m_7106_(ParticleTypes.f_123762_, particleX, y + random.m_188500_() * 0.18, particleZ, 0.0, 0.01, 0.0);
        }
        if (random.m_188500_() < 0.3) {
            level.m_7106_(ParticleTypes.f_123810_, particleX, y, particleZ, 0.0, 0.015, 0.0);
        }
    }
}
