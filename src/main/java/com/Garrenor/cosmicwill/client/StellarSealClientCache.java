/*
 * Caches StellarSealUtil.isStarSealed results on the client per level and star position, reusing
 * each answer for fewer than 10 game ticks.
 */
package com.Garrenor.cosmicwill.client;

import com.Garrenor.cosmicwill.util.StellarSealUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class StellarSealClientCache {

    private static final long CACHE_TICKS = 10L;

    /**
     * Weak keys let a level's inner map be collected once that Level is no longer referenced
     * elsewhere.
     */
    private static final Map<Level, Map<Long, Entry>> CACHE = new WeakHashMap<>();

    private StellarSealClientCache() {
    }

    public static boolean isSealed(Level level, BlockPos starPos) {
        long gameTime = level.m_46467_();
        Map<Long, Entry> levelCache = CACHE.computeIfAbsent(level, ignored -> new HashMap<>());
        long key = starPos.m_121878_();
        Entry cached = levelCache.get(key);
        // Checked at tick 100, a result is reused through tick 109 and recomputed at 110.
        if (cached != null && gameTime - cached.checkedAt() < CACHE_TICKS) {
            return cached.sealed();
        }

        boolean sealed = StellarSealUtil.isStarSealed(level, starPos);
        levelCache.put(key, new Entry(gameTime, sealed));
        return sealed;
    }

    private record Entry(long checkedAt, boolean sealed) {
    }
}
