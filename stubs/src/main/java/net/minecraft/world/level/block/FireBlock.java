// Stand-in for Minecraft's FireBlock: survives on a solid block or beside a flammable one.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FireBlock extends Block {
    public FireBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Vanilla fire needs a sturdy top face below it, but in this stub any block with collision
        // below keeps it alive.
        if (level.m_8055_(pos.m_7495_()).hasCollision()) {
            return true;
        }
        for (Direction direction : Direction.values()) {
            if (level.m_8055_(pos.m_121945_(direction)).isFlammable(level, pos.m_121945_(direction), direction.m_122424_())) {
                return true;
            }
        }
        return false;
    }
}
