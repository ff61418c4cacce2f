/*
 * Cancels natural and chunk-generation spawns of hostile mobs when MiniatureStarInfluence reports
 * an active star within radius 54 of the spawn point. It also clears that helper's per-level data
 * when a server level unloads.
 */
package com.Garrenor.cosmicwill.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cosmicwill", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MiniatureStarEnvironmentalEvents {
    private static final int MONSTER_SUPPRESSION_RADIUS = 54;

    private MiniatureStarEnvironmentalEvents() {
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        MobSpawnType spawnType = event.getSpawnType();
        // Every other spawn type passes through untouched.
        if (spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION) {
            // A mob counts as hostile if it implements Enemy or its type's category is MONSTER;
            // either test alone is enough.
            boolean hostile = event.getEntity() instanceof Enemy || event.getEntity().m_6095_().m_20674_() == MobCategory.MONSTER;
            if (hostile) {
                ServerLevel level = event.getLevel().m_6018_();
                // The event's double coordinates are turned into a block position before the star
                // lookup.
                BlockPos spawnPos = BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
                if (MiniatureStarInfluence.hasActiveStarWithin(level, spawnPos, MONSTER_SUPPRESSION_RADIUS)) {
                    event.setSpawnCancelled(true);
                }

            }
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            MiniatureStarInfluence.clear(level);
        }

    }
}
