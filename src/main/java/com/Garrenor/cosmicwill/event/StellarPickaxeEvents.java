/*
 * Makes the miniature star minable only with the stellar pickaxe, except for players where
 * m_7500_() is true. It also handles the pickaxe's smelting mode by replacing a normal break with
 * a drop of the block's smelting result. One handler sets break speed; the other cancels or takes
 * over the break itself.
 */
package com.Garrenor.cosmicwill.event;

import com.Garrenor.cosmicwill.items.StellarPickaxeItem;
import com.Garrenor.cosmicwill.registry.CWBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cosmicwill", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StellarPickaxeEvents {
    /**
     * Break speed used on the miniature star when the stellar pickaxe is held.
     */
    private static final float MINIATURE_STAR_BREAK_SPEED = 3.75F;

    private StellarPickaxeEvents() {
    }

    /**
     * Lowest priority means this runs after other handlers, so the speed it sets overrides theirs.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (event.getState().m_60713_(CWBlocks.MINIATURE_STAR.get())) {
            Player player = event.getEntity();
            // Players where m_7500_() is true keep whatever speed other handlers left.
            if (!player.m_7500_()) {
                ItemStack tool = player.m_21205_();
                if (tool.m_41720_() instanceof StellarPickaxeItem) {
                    event.setNewSpeed(MINIATURE_STAR_BREAK_SPEED);
                } else {
                    // A speed of zero stops mining progress on the star with any other tool.
                    event.setNewSpeed(0.0F);
                }

            }
        }
    }

    /**
     * Highest priority lets this cancel or take over the break before other handlers see it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBreakBlock(BlockEvent.BreakEvent event) {
        if (event.getLevel() instanceof ServerLevel level) {
            Player player = event.getPlayer();
            ItemStack tool = player.m_21205_();
            BlockState state = event.getState();
            BlockPos pos = event.getPos();
            if (state.m_60713_(CWBlocks.MINIATURE_STAR.get())) {
                // Blocks breaking the star unless the player is in m_7500_ mode or holds the
                // stellar pickaxe, matching the speed rule above.
                if (!player.m_7500_() && !(tool.m_41720_() instanceof StellarPickaxeItem)) {
                    event.setCanceled(true);
                }
            } else if (tool.m_41720_() instanceof StellarPickaxeItem && StellarPickaxeItem.isSmeltingMode(tool)) {
                ItemStack result = StellarPickaxeItem.getSmeltingResult(level, state);
                // An empty result leaves the break to run normally, with ordinary drops.
                if (!result.m_41619_()) {
                    // The event is cancelled first so the normal break does not also run. The
                    // block is then removed here with flag 35.
                    event.setCanceled(true);
                    level.m_46747_(pos);
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 35);
                    // With player.m_7500_() no item is dropped, but particles and sound still
                    // play. Otherwise the tool and the mining stats count the break as the vanilla
                    // one would.
                    if (!player.m_7500_()) {
                        tool.m_41686_(level, state, pos, player);
                        player.m_36246_(Stats.f_12949_.m_12902_(state.m_60734_()));
                        Block.m_49840_(level, pos, result);
                    }

                    // The 24 particles and the sound play in both branches of the m_7500_ check.
                    StellarPickaxeItem.emitSmeltingParticles(level, pos, 24);
                    level.m_5594_(null, pos, SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0F, 0.95F);
                }
            }

        }
    }
}
