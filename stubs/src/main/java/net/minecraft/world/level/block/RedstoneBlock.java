// Stand-in for Minecraft's PoweredBlock (the block of redstone): a full-strength signal source.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class RedstoneBlock extends Block {
    public RedstoneBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
