/*
 * A block with a block entity that renders its model and creates a CreativeEnergyBlockEntity. Each
 * animation call also spawns three particles around it that move toward its center.
 */
package com.Garrenor.cosmicwill.block;

import com.Garrenor.cosmicwill.blockentity.CreativeEnergyBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class CreativeEnergyBlock extends BaseEntityBlock {
    public CreativeEnergyBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock defaults to an invisible render shape, so the block would not be drawn
        // without returning MODEL here.
        return RenderShape.MODEL;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.m_214162_(state, level, pos, random);

        // Particles spawn around the block and drift toward its center
        for (int i = 0; i < 3; i++) {
            // Since the random value lies in [0, 1), x and z fall between 0.15 below the block and
            // 0.15 past its far edge. y ranges from 0.10 to 1.25 above the block's base.
            double x = pos.m_123341_() - 0.15D + random.m_188500_() * 1.30D;
            double y = pos.m_123342_() + 0.10D + random.m_188500_() * 1.15D;
            double z = pos.m_123343_() - 0.15D + random.m_188500_() * 1.30D;
            // The velocity is proportional to the offset from a point slightly above the center. A
            // particle at x + 1.15 gets vx = (0.5 − 1.15) × 0.16 = −0.104, which pulls it inward.
            // Horizontal pull (0.16) is stronger than vertical pull (0.12).
            double vx = (pos.m_123341_() + 0.5D - x) * 0.16D;
            double vy = (pos.m_123342_() + 0.55D - y) * 0.12D;
            double vz = (pos.m_123343_() + 0.5D - z) * 0.16D;
            level.m_7106_(ParticleTypes.f_123809_, x, y, z, vx, vy, vz);
        }
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CreativeEnergyBlockEntity(pos, state);
    }
}
