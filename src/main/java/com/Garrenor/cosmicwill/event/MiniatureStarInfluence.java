package com.Garrenor.cosmicwill.event;

import com.Garrenor.cosmicwill.registry.CWBlocks;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * The placed miniature stars of each level, kept by MiniatureStarBlock as stars are placed and
 * removed. Keyed weakly by level so an unloaded level can still be collected.
 */
public final class MiniatureStarInfluence {
    private static final Map<ServerLevel, Set<BlockPos>> STARS = new WeakHashMap<>();

    private MiniatureStarInfluence() {
    }

    public static void add(ServerLevel level, BlockPos pos) {
        STARS.computeIfAbsent(level, ignored -> new HashSet<>()).add(pos.m_7949_());
    }

    public static void remove(ServerLevel level, BlockPos pos) {
        Set<BlockPos> stars = STARS.get(level);
        if (stars != null) {
            stars.remove(pos);
        }
    }

    /**
     * A star counts while its block still stands; the distance is measured between block corners.
     */
    public static boolean hasActiveStarWithin(ServerLevel level, BlockPos pos, int radius) {
        Set<BlockPos> stars = STARS.get(level);
        if (stars == null) {
            return false;
        }
        for (BlockPos star : stars) {
            if (star.m_123331_(pos) <= (double) radius * radius && level.m_8055_(star).m_60713_(CWBlocks.MINIATURE_STAR.get())) {
                return true;
            }
        }
        return false;
    }

    public static void clear(ServerLevel level) {
        STARS.remove(level);
    }
}
