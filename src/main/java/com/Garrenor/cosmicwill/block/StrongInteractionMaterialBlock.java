/*
 * A plain block whose hardness, sound and other traits all come from the Properties given to it.
 */
package com.Garrenor.cosmicwill.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class StrongInteractionMaterialBlock extends Block {
    public StrongInteractionMaterialBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
