package com.Garrenor.cosmicwill.block;

import com.Garrenor.cosmicwill.registry.CWBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.piston.PistonHeadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A piston base whose head is the compressed piston head: powered, it puts the head into the free
 * space in front; unpowered, it draws back and the head, left without support, goes.
 */
public final class CompressedPistonBlock extends PistonBaseBlock {
    public CompressedPistonBlock(BlockBehaviour.Properties properties) {
        super(false, properties);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        if (!oldState.m_60713_(this)) {
            checkIfExtend(level, pos, state);
        }
    }

    /**
     * The vanilla piston's block event would push with its own head: the compressed piston takes none.
     */
    @Override
    public boolean m_8133_(BlockState state, Level level, BlockPos pos, int id, int param) {
        return false;
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos fromPos, boolean moving) {
        checkIfExtend(level, pos, state);
    }

    private void checkIfExtend(Level level, BlockPos pos, BlockState state) {
        if (level.f_46443_) {
            return;
        }
        boolean powered = level.m_276867_(pos);
        Direction facing = state.m_61143_(f_52588_);
        BlockPos headPos = pos.m_121945_(facing);
        if (powered && !state.m_61143_(f_60153_) && level.m_46859_(headPos)) {
            level.m_7731_(pos, state.m_61124_(f_60153_, true), 3);
            level.m_7731_(headPos, CWBlocks.COMPRESSED_PISTON_HEAD.get().m_49966_().m_61124_(PistonHeadBlock.f_52588_, facing), 3);
        } else if (!powered && state.m_61143_(f_60153_)) {
            level.m_7731_(pos, state.m_61124_(f_60153_, false), 3);
        }
    }
}
