/*
 * Keeps a piston head in place only while a matching base sits directly behind it. A compressed
 * piston counts as a base only if it faces the same way and its extended property is true. The
 * other accepted block only needs a matching facing. When the block behind changes and fails this
 * check, the head turns into the default state of Blocks.f_50016_.
 */
package com.Garrenor.cosmicwill.block;

import com.Garrenor.cosmicwill.registry.CWBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.piston.PistonHeadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class CompressedPistonHeadBlock extends PistonHeadBlock {
    public CompressedPistonHeadBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.m_61143_(f_52588_);
        // The block behind is the one a single step opposite the head's facing. A head facing up
        // therefore checks the block below it.
        BlockState behind = level.m_8055_(pos.m_121945_(facing.m_122424_()));

        if (behind.m_60713_(CWBlocks.COMPRESSED_PISTON.get())) {
            // Both conditions must hold. A compressed piston that faces the same way but is
            // retracted does not support the head.
            return behind.m_61143_(PistonBaseBlock.f_52588_) == facing
                    && behind.m_61143_(PistonBaseBlock.f_60153_);
        }

        // The property is checked for presence first, so reading the facing cannot fail on a state
        // that lacks it.
        return behind.m_60713_(Blocks.f_50110_)
                && behind.m_61138_(f_52588_)
                && behind.m_61143_(f_52588_) == facing;
    }

    @Override
    public BlockState m_7417_(
            BlockState state,
            Direction direction,
            BlockState neighborState,
            LevelAccessor level,
            BlockPos pos,
            BlockPos neighborPos
    ) {
        Direction facing = state.m_61143_(f_52588_);
        // Only an update from the back side re-runs the support check. Updates from the other
        // sides fall through to the parent's shape logic.
        if (direction == facing.m_122424_()) {
            return m_7898_(state, level, pos) ? state : Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }
}
