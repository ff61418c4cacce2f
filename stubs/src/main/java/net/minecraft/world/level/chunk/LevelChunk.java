// Stand-in for Minecraft's LevelChunk: a 16x16 column's view of its level's block entities.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final Level level;
    private final int x;
    private final int z;

    public LevelChunk(Level level, int x, int z) {
        this.level = level;
        this.x = x;
        this.z = z;
    }

    public Map<BlockPos, BlockEntity> m_62954_() {
        // A new map each call here; Minecraft returns the chunk's own map.
        Map<BlockPos, BlockEntity> inChunk = new HashMap<>();
        for (BlockEntity blockEntity : level.blockEntities()) {
            BlockPos pos = blockEntity.m_58899_();
            if (pos.m_123341_() >> 4 == x && pos.m_123343_() >> 4 == z) {
                inChunk.put(pos, blockEntity);
            }
        }
        return inChunk;
    }
}
