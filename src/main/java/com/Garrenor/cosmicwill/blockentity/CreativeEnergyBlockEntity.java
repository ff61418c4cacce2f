/*
 * Provides the block entity type registered as CREATIVE_ENERGY, adding nothing to BlockEntity.
 */
package com.Garrenor.cosmicwill.blockentity;

import com.Garrenor.cosmicwill.registry.CWBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Carries no state of its own.
 */
public final class CreativeEnergyBlockEntity extends BlockEntity {
    public CreativeEnergyBlockEntity(BlockPos pos, BlockState state) {
        // The type is fetched from the registry here, so construction works only after block
        // entities are registered.
        super(CWBlockEntities.CREATIVE_ENERGY.get(), pos, state);
    }
}
