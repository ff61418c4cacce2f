/*
 * Draws a camera-facing ring of short, jittered light arcs, built from additive-blended quads that
 * fade along each segment. The layout comes from a seed of gameTime and diameter pushed through a
 * small xorshift generator, so it holds steady for a stretch of time and then jumps to a new
 * pattern. render sets up GL state and a pose and generates the arcs. It hands each piece to
 * drawSegment, which writes four vertices through vertex.
 */
package com.Garrenor.cosmicwill.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public final class NullifierIonizationRenderer {
    private NullifierIonizationRenderer() {
    }

    /**
     * Draws flickering ion arcs around a camera-facing ring centred on the given point.
     * All rendered lengths scale with diameterMeters.
     */
    public static void render(PoseStack poseStack,
                              Camera camera,
                              Vec3 cameraRelativeCenter,
                              float diameterMeters,
                              float strength,
                              float gameTime) {
        strength = Mth.m_14036_(strength, 0.0F, 1.0F);
        // Near-zero strength or a tiny diameter draws nothing and leaves the pose stack and render
        // state untouched.
        if (strength <= 0.015F || diameterMeters <= 0.05F) return;

        // This push is matched by the pop at the end; the camera rotation turns the local x-y
        // plane toward the viewer.
        poseStack.m_85836_();
        poseStack.m_85837_(cameraRelativeCenter.f_82479_, cameraRelativeCenter.f_82480_, cameraRelativeCenter.f_82481_);
        poseStack.m_252781_(camera.m_253121_());

        RenderSystem.enableBlend();
        // SRC_ALPHA with ONE adds light rather than covering what is behind. Depth writes and
        // culling are off so overlapping arcs stack and both faces show; both are restored after
        // upload.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(GameRenderer::m_172811_);

        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        Matrix4f pose = poseStack.m_85850_().m_252922_();

        // The episode changes every 2 units of gameTime; for example, 10.0 through 11.99 all give
        // episode 5, so the arcs hold still for that span. Mixing in the diameter bits gives rings
        // of different size different layouts.
        long episode = (long) Math.floor(gameTime * 0.5F);
        long seed = mix(episode ^ Float.floatToIntBits(diameterMeters));
        int arcCount = 6 + (int) (nextUnit(seed) * 4.0F); // 6..9
        // The ring sits slightly outside half the diameter. For a 10 m diameter, the radius is 5.6
        // and baseThickness is 0.065.
        float ringRadius = diameterMeters * 0.56F;
        float baseThickness = Mth.m_14036_(diameterMeters * 0.0065F, 0.014F, 0.78F);

        for (int arc = 0; arc < arcCount; ++arc) {
            // Each property draws from a fresh step of the shared seed, so the sequence is fixed
            // for a given episode and diameter. Arcs skipped by the 0.16 visibility test shift the
            // draws of later arcs but stay deterministic.
            seed = next(seed);
            float visibility = nextUnit(seed);
            if (visibility < 0.16F) continue;

            seed = next(seed);
            float start = nextUnit(seed) * (float) (Math.PI * 2.0);

            seed = next(seed);
            float span = Mth.m_14179_(nextUnit(seed), 0.18F, 0.46F);

            seed = next(seed);
            int segments = 3 + (int) (nextUnit(seed) * 3.0F); // 3..5

            seed = next(seed);
            float direction = nextUnit(seed) < 0.5F ? -1.0F : 1.0F;

            seed = next(seed);
            float orbitRadius = ringRadius * Mth.m_14179_(nextUnit(seed), 0.94F, 1.08F);

            float previousX = 0.0F;
            float previousY = 0.0F;
            for (int point = 0; point <= segments; ++point) {
                float t = point / (float) segments;
                seed = next(seed);
                // End points jitter less than interior points, for example ±0.07 versus ±0.26 for
                // a 10 m diameter, so arcs stay anchored near the ring while kinking in the
                // middle.
                float jitter = (point == 0 || point == segments)
                        ? (nextUnit(seed) - 0.5F) * diameterMeters * 0.014F
                        : (nextUnit(seed) - 0.5F) * diameterMeters * 0.052F;
                float angle = start + direction * span * t
                        + (float) Math.sin((t + arc * 0.37F) * Math.PI * 3.0D) * 0.035F;
                float radius = orbitRadius + jitter;
                float x = Mth.m_14089_(angle) * radius;
                float y = Mth.m_14031_(angle) * radius;
                if (point > 0) {
                    // The parity of arc, point and episode alternates segments between a brighter,
                    // thinner core and a dimmer, thicker sheath, and flips the pattern each
                    // episode.
                    boolean coreHot = ((arc + point + episode) & 1L) == 0L;
                    int r = coreHot ? 238 : 176;
                    int g = coreHot ? 244 : 190;
                    int b = 255;
                    // At full strength the core alpha is 245 and the sheath alpha is 176.
                    int a = Mth.m_14045_(Math.round(strength * (coreHot ? 245.0F : 176.0F)), 0, 255);
                    float thickness = baseThickness * (coreHot ? 0.72F : 1.0F);
                    drawSegment(buffer, pose, previousX, previousY, x, y, thickness, r, g, b, a);
                }
                previousX = x;
                previousY = y;
            }
        }

        // All quads go to the GPU in one upload before the state is restored.
        BufferUploader.m_231202_(buffer.m_231175_());
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    /**
     * Builds a quad of the given thickness around the segment by offsetting both ends along its
     * unit normal. The start vertices carry alpha a and the end vertices 0, so each segment fades
     * toward its end. Segments shorter than 1e-5 are skipped to avoid dividing by zero.
     */
    private static void drawSegment(BufferBuilder buffer,
                                    Matrix4f pose,
                                    float x1,
                                    float y1,
                                    float x2,
                                    float y2,
                                    float thickness,
                                    int r,
                                    int g,
                                    int b,
                                    int a) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float length = Mth.m_14116_(dx * dx + dy * dy);
        if (length <= 1.0E-5F) return;

        float half = thickness * 0.5F;
        float nx = (-dy / length) * half;
        float ny = (dx / length) * half;
        vertex(buffer, pose, x1 + nx, y1 + ny, r, g, b, a);
        vertex(buffer, pose, x1 - nx, y1 - ny, r, g, b, a);
        vertex(buffer, pose, x2 - nx, y2 - ny, r, g, b, 0);
        vertex(buffer, pose, x2 + nx, y2 + ny, r, g, b, 0);
    }

    private static void vertex(BufferBuilder buffer,
                               Matrix4f pose,
                               float x,
                               float y,
                               int r,
                               int g,
                               int b,
                               int a) {
        // All vertices sit at z 0.012 in the ring's local plane.
        buffer.m_252986_(pose, x, y, 0.012F).m_6122_(r, g, b, a).m_5752_();
    }

    /**
     * One xorshift step with shifts of 13, 7 and 17.
     */
    private static long next(long seed) {
        seed ^= seed << 13;
        seed ^= seed >>> 7;
        seed ^= seed << 17;
        return seed;
    }

    /**
     * Scrambles the initial seed with xor-shifts and two multiplications, spreading the bits of
     * nearby inputs.
     */
    private static long mix(long seed) {
        seed ^= seed >>> 33;
        seed *= -49064778989728563L;
        seed ^= seed >>> 33;
        seed *= -4265267296055464877L;
        seed ^= seed >>> 33;
        return seed;
    }

    /**
     * Uses the top 24 bits as a fraction in [0, 1); a top value of 0x800000 gives 0.5.
     */
    private static float nextUnit(long seed) {
        return ((seed >>> 40) & 0xFFFFFFL) / 16777216.0F;
    }
}
