/*
 * Checks whether a star position is enclosed by a frame of STRONG_INTERACTION_MATERIAL blocks. The
 * frame is the outer ring of each of the three axis planes through the center, within a 5x5x5
 * cube.
 */
package com.Garrenor.cosmicwill.util;

import com.Garrenor.cosmicwill.registry.CWBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class StellarSealUtil {
    /**
     * Each plane ring has 16 cells, giving 48 across three planes. The 6 cells on the axes at
     * distance 2, such as (0,0,2), lie in two rings each, so 48 minus 6 is 42.
     */
    public static final int REQUIRED_FRAME_BLOCKS = 42;

    private StellarSealUtil() { }

    public static boolean isStarSealed(Level level, BlockPos starPos) {
        // Only the frame is checked. The center cell is never part of the frame, because the inner
        // 3x3x3 cube is excluded.
        return hasCompleteConduitStyleFrame(level, starPos);
    }

    public static boolean hasCompleteConduitStyleFrame(Level level, BlockPos centerPos) {
        int frameCount = 0;
        for (int x = -2; x <= 2; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -2; z <= 2; z++) {
                    if (!isConduitFramePosition(x, y, z)) continue;
                    if (!level.m_8055_(centerPos.m_7918_(x, y, z)).m_60713_(CWBlocks.STRONG_INTERACTION_MATERIAL.get())) {
                        // One frame cell without the material ends the scan with false at once.
                        return false;
                    }
                    frameCount++;
                }
            }
        }
        // Reaching this line means every frame cell matched, so the count equals the number of
        // frame cells visited.
        return frameCount == REQUIRED_FRAME_BLOCKS;
    }

    // Outer ring of each of the three axis-aligned 5x5 planes through the center.
    private static boolean isConduitFramePosition(int x, int y, int z) {
        int ax = Math.abs(x);
        int ay = Math.abs(y);
        int az = Math.abs(z);
        // For example, (1,1,0) falls inside the inner cube and is rejected here, while (2,2,0)
        // passes through the z == 0 branch as a ring corner.
        if (ax <= 1 && ay <= 1 && az <= 1) return false;
        return (x == 0 && (ay == 2 || az == 2))
                || (y == 0 && (ax == 2 || az == 2))
                || (z == 0 && (ax == 2 || ay == 2));
    }
}
