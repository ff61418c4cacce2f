// Stand-in for Minecraft's TntBlock: set alight, it explodes (recorded by the level).
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class TntBlock extends Block {
    public TntBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void onCaughtFire(BlockState state, Level level, BlockPos pos, @Nullable Direction face, @Nullable LivingEntity igniter) {
        // Explodes at once here; Minecraft instead spawns primed TNT with a fuse.
        if (!level.f_46443_) {
            level.m_254849_(igniter, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 4.0F, Level.ExplosionInteraction.TNT);
        }
    }
}
