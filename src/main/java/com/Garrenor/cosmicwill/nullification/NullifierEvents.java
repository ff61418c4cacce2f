/*
 * Hooks the Forge event bus. At the end of each server level tick, it runs NullifierSwingFallback
 * and then ErasureWorkQueue. On level unload, it clears both for that level so no per-level state
 * outlives it.
 */
package com.Garrenor.cosmicwill.nullification;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "cosmicwill",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public final class NullifierEvents {
    private NullifierEvents() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase on server levels passes, so each handler runs once per level per tick
        // and client levels are ignored.
        if (event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level)) {
            return;
        }
        NullifierSwingFallback.tick(level);
        ErasureWorkQueue.tick(level);
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            NullifierSwingFallback.clear(level);
            ErasureWorkQueue.clear(level);
        }
    }
}
