/*
 * Runs the furnace's normal tick several times per game tick on the server, so smelting goes
 * faster. The block creates a CompressedFurnaceBlockEntity and opens its menu when a player uses
 * it. On each tick the entity is first asked whether its input is a stellar remnant. If it is, the
 * repeat count is fixed at 2; otherwise the count comes from the server config. That count goes to
 * applyStellarHeat before the repeated ticks run.
 */
package com.Garrenor.cosmicwill.block;

import com.Garrenor.cosmicwill.blockentity.CompressedFurnaceBlockEntity;
import com.Garrenor.cosmicwill.config.CWServerConfig;
import com.Garrenor.cosmicwill.registry.CWBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stats;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class CompressedFurnaceBlock extends AbstractFurnaceBlock {
    public CompressedFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CompressedFurnaceBlockEntity(pos, state);
    }

    @Override
    protected void m_7137_(Level level, BlockPos pos, Player player) {
        BlockEntity blockEntity = level.m_7702_(pos);
        // The menu opens only when the block entity here implements MenuProvider, and the
        // statistic is recorded only in that case; otherwise the interaction does nothing.
        if (blockEntity instanceof MenuProvider menuProvider) {
            player.m_5893_(menuProvider);
            player.m_36220_(Stats.f_12966_);
        }
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level,
            BlockState state,
            BlockEntityType<T> type
    ) {
        // No ticker is returned on the client, so all smelting and heat work happens on the server
        // only.
        if (level.f_46443_) {
            return null;
        }

        // The helper attaches the lambda only when the requested type is the registered compressed
        // furnace type, which is why the cast below is sound.
        return m_152132_(
                type,
                CWBlockEntities.COMPRESSED_FURNACE.get(),
                (tickLevel, pos, tickState, entity) -> {
                    CompressedFurnaceBlockEntity blockEntity = (CompressedFurnaceBlockEntity) entity;
                    int configuredMultiplier = CWServerConfig.COMPRESSED_FURNACE_SPEED_MULTIPLIER.get();
                    // A stellar remnant input overrides the config. With a configured value of 4,
                    // remnant input gives 2 passes and any other input gives 4.
                    int multiplier = blockEntity.isStellarRemnantInput() ? 2 : configuredMultiplier;
                    blockEntity.applyStellarHeat(multiplier);
                    // Run the vanilla furnace tick several times per game tick to speed up smelting
                    for (int i = 0; i < multiplier; i++) {
                        // The state is read again on every pass because an earlier pass may have
                        // changed the block, for example by toggling its lit state. Reusing the
                        // state from before the loop would hand the tick stale data.
                        BlockState currentState = tickLevel.m_8055_(pos);
                        AbstractFurnaceBlockEntity.m_155013_(tickLevel, pos, currentState, blockEntity);
                    }
                }
        );
    }
}
