/*
 * A block entity with no fields or behaviour of its own. It ties a placed block to the registered
 * miniature-star block-entity type, which the glare scan looks for by class.
 */
package com.Garrenor.cosmicwill.blockentity;

import com.Garrenor.cosmicwill.registry.CWBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class MiniatureStarBlockEntity extends BlockEntity {
    public MiniatureStarBlockEntity(BlockPos pos, BlockState state) {
        super(CWBlockEntities.MINIATURE_STAR.get(), pos, state);
    }
}
