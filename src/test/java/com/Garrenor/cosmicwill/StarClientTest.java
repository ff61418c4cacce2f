/*
 * Renders the miniature star as the client does and measures the result. The halo is drawn into a
 * buffer that records the x of every vertex, and its width is compared between a star sealed by a
 * shell of strong interaction material and an open star. The glare is read from the text log of
 * the last GUI frame. It must stay identical across frames and ticks while the star is in view,
 * and vanish once the player turns away or a wall stands in between.
 */
package com.Garrenor.cosmicwill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Garrenor.cosmicwill.blockentity.MiniatureStarBlockEntity;
import com.Garrenor.cosmicwill.client.render.MiniatureStarRenderer;
import com.Garrenor.cosmicwill.registry.CWBlocks;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** The star as the client sees it: its halo, smaller when sealed, and its glare. */
class StarClientTest {
    private final Play play = new Play();
    private final Minecraft client = play.game.client;

    /** Keeps the x of every vertex drawn, to measure what was drawn. */
    private static final class Measure extends BufferBuilder implements MultiBufferSource {
        /**
         * Grows with each vertex drawn, so one Measure serves a single render.
         */
        private final List<Double> xs = new ArrayList<>();

        /**
         * The spread between the largest and smallest x; with no vertices both ends read 0, so the
         * width is 0.
         */
        double width() {
            return xs.stream().mapToDouble(Double::doubleValue).max().orElse(0) - xs.stream().mapToDouble(Double::doubleValue).min().orElse(0);
        }

        @Override
        public VertexConsumer m_6299_(net.minecraft.client.renderer.RenderType type) {
            return this;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            // Only x is kept, because the width along x is all the tests compare.
            xs.add(x);
            return this;
        }
    }

    private double haloWidth(BlockPos star) {
        Measure measure = new Measure();
        PoseStack poseStack = new PoseStack();
        // Renders the halo of the block entity at star in the client's level, with 0.0F as the
        // partial tick and the client's main camera.
        MiniatureStarRenderer.renderHalo((MiniatureStarBlockEntity) client.f_91073_.m_7702_(star), 0.0F, poseStack, measure,
                client.f_91063_.m_109153_(), 10.0D);
        assertTrue(poseStack.m_85851_());
        return measure.width();
    }

    @Test
    void aSealedStarDrawsItsHaloSmaller() {
        BlockPos star = new BlockPos(0, 64, 0);
        BlockPos last = null;
        for (int x = -2; x <= 2; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -2; z <= 2; z++) {
                    int ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
                    // Keeps a cell outside the central 3x3x3 cube when one of its coordinates is 0
                    // and another is ±2: (0,2,1) gets a block, (1,2,1) and (2,2,2) do not.
                    if (!(ax <= 1 && ay <= 1 && az <= 1) && (x == 0 && (ay == 2 || az == 2) || y == 0 && (ax == 2 || az == 2)
                            || z == 0 && (ax == 2 || ay == 2))) {
                        // Remembers the last shell block placed, so it can be broken later to open
                        // the shell.
                        last = star.m_7918_(x, y, z);
                        play.level.m_7731_(last, CWBlocks.STRONG_INTERACTION_MATERIAL.get().m_49966_(), 3);
                    }
                }
            }
        }
        play.level.m_7731_(star, CWBlocks.MINIATURE_STAR.get().m_49966_(), 3);
        BlockPos open = new BlockPos(20, 64, 0);
        play.level.m_7731_(open, CWBlocks.MINIATURE_STAR.get().m_49966_(), 3);
        // The sealed star's halo must be 0.6 the width of the open star's halo at x 20, within
        // 1.0E-4.
        assertEquals(0.6, haloWidth(star) / haloWidth(open), 1.0E-4);

        // Breaking one shell block and ticking ten times must bring the halo back to full width.
        play.level.m_7471_(last, false);
        play.game.tick(10);
        assertEquals(1.0, haloWidth(star) / haloWidth(open), 1.0E-4);
    }

    /** The glare drawn over one frame, or null. */
    private String glare() {
        // Draws one client frame at partial tick 0 and takes the first GUI line that starts with
        // fill as the glare.
        client.renderFrame(0.0F);
        return client.lastFrameGui().drawn().stream().filter(line -> line.startsWith("fill")).findFirst().orElse(null);
    }

    @Test
    void lookingAtAStarGlaresSteadilyUntilLookingAwayOrBehindAWall() {
        BlockPos star = new BlockPos(100, 64, 0);
        play.level.m_7731_(star, CWBlocks.MINIATURE_STAR.get().m_49966_(), 3);
        // The star's centre is at (100.5, 64.5, 0.5), so eyes at z -19.5 facing yaw 0 look
        // straight at it from 20 blocks.
        play.stand(100.5, 64.5, -19.5, 0.0F, 0.0F);
        play.game.tick(3);
        String glare = glare();
        assertNotNull(glare);
        // Three frames in each of four ticks must all draw the same fill line, so the glare holds
        // steady between frames and between ticks.
        for (int tick = 0; tick < 4; tick++) {
            for (int frame = 0; frame < 3; frame++) {
                assertEquals(glare, glare());
            }
            play.game.tick();
        }

        play.stand(100.5, 64.5, -19.5, 180.0F, 0.0F);
        // Turned to yaw 180 with the star behind, no glare is drawn once 40 ticks have passed.
        play.game.tick(40);
        assertNull(glare());

        play.stand(100.5, 64.5, -19.5, 0.0F, 0.0F);
        // A wall 6 by 6 at z -10, halfway to the star, covering x 98 to 103 and y 62 to 67 across
        // the line of sight.
        for (int x = 98; x <= 103; x++) {
            for (int y = 62; y <= 67; y++) {
                play.level.m_7731_(new BlockPos(x, y, -10), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        play.game.tick(3);
        assertNull(glare());
    }
}
