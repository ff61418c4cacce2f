package com.Garrenor.cosmicwill.singularity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/**
 * A singularity set loose when its matter compressor is broken: it tears the area apart.
 */
public final class SingularityCatastrophe {
    private static final float POWER = 16.0F;

    private SingularityCatastrophe() {
    }

    public static void trigger(ServerLevel level, BlockPos pos) {
        level.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS, 8.0F, 0.4F);
        level.m_254849_(null, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, POWER, Level.ExplosionInteraction.BLOCK);
    }
}
