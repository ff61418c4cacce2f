/*
 * Draws each miniature star block entity as a small, bright textured cube plus a larger
 * camera-facing halo that grows with the camera's distance. renderCube is shared with
 * MatterCompressorRenderer. Both shapes write through vertex, which gives every vertex full light
 * and the same upward normal, so the world's lighting never dims them.
 */
package com.Garrenor.cosmicwill.client.render;

import com.Garrenor.cosmicwill.blockentity.MiniatureStarBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws the star as a glowing core with a camera-facing halo around it.
 */
public final class MiniatureStarRenderer implements BlockEntityRenderer<MiniatureStarBlockEntity> {
    private static final ResourceLocation CORE = new ResourceLocation("cosmicwill", "textures/block/miniature_star.png");
    private static final ResourceLocation HALO = new ResourceLocation("cosmicwill", "textures/misc/miniature_star_halo.png");
    /**
     * Block light and sky light packed at their maximum, so vertices ignore the light of the
     * surroundings.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    /**
     * Half the halo's width in blocks, before it grows with distance.
     */
    private static final float HALO_RADIUS = 2.5F;

    public MiniatureStarRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(MiniatureStarBlockEntity star, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        // Distance from the block's position to the camera, used only to size the halo.
        double distance = Vec3.m_82512_(star.m_58899_()).m_82554_(camera.m_90583_());
        // A margin of 0.05 makes the core 0.9 blocks wide, tinted a warm yellow-white.
        renderCube(poseStack, buffers.m_6299_(RenderType.m_234338_(CORE)), 0.05F, 255, 236, 170, 255);
        renderHalo(star, partialTick, poseStack, buffers, camera, distance);
    }

    @Override
    public boolean m_5932_(MiniatureStarBlockEntity star) {
        return true;
    }

    @Override
    public int m_142163_() {
        return 256;
    }

    /**
     * One quad turned to the camera around the block centre, in the block's own pose; the pose
     * stack is left as it was found. Far away the halo grows a little so it stays visible.
     */
    public static void renderHalo(MiniatureStarBlockEntity star, float partialTick, PoseStack poseStack, MultiBufferSource buffers, Camera camera, double distance) {
        // The radius grows by 0.02 per block of distance, capped at 64 blocks: 2.5 at the block,
        // 3.0 at 25 blocks, 3.78 at 64 blocks and beyond.
        float radius = HALO_RADIUS + (float) Math.min(distance, 64.0D) * 0.02F;
        poseStack.m_85836_();
        // Moving to the block centre before turning makes the halo pivot about the star's middle,
        // not about the block corner.
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        poseStack.m_252781_(camera.m_253121_());
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_234338_(HALO));
        // v is 1 at the two lower corners and 0 at the upper ones, so the texture stands upright;
        // alpha 160 leaves the halo partly see-through.
        vertex(consumer, pose, normal, -radius, -radius, 0.0F, 0.0F, 1.0F, 255, 220, 140, 160);
        vertex(consumer, pose, normal, radius, -radius, 0.0F, 1.0F, 1.0F, 255, 220, 140, 160);
        vertex(consumer, pose, normal, radius, radius, 0.0F, 1.0F, 0.0F, 255, 220, 140, 160);
        vertex(consumer, pose, normal, -radius, radius, 0.0F, 0.0F, 0.0F, 255, 220, 140, 160);
        poseStack.m_85849_();
    }

    /**
     * A cube inset by the margin on every side of the block, each face facing out.
     */
    static void renderCube(PoseStack poseStack, VertexConsumer consumer, float margin, int red, int green, int blue, int alpha) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        float min = margin;
        float max = 1.0F - margin;
        // Each row holds one face's four corners as x, y, z triples in the order the loop reads
        // them: faces at min y, max y, min z, max z, min x, then max x.
        float[][] faces = {
                {min, min, min, max, min, min, max, min, max, min, min, max},
                {min, max, max, max, max, max, max, max, min, min, max, min},
                {min, max, min, max, max, min, max, min, min, min, min, min},
                {min, min, max, max, min, max, max, max, max, min, max, max},
                {min, min, min, min, min, max, min, max, max, min, max, min},
                {max, max, min, max, max, max, max, min, max, max, min, min}};
        for (float[] face : faces) {
            for (int corner = 0; corner < 4; corner++) {
                // The UV by corner index is 0 → (0,0), 1 → (1,0), 2 → (1,1) and 3 → (0,1), so the
                // whole texture covers every face.
                vertex(consumer, pose, normal, face[corner * 3], face[corner * 3 + 1], face[corner * 3 + 2],
                        corner == 1 || corner == 2 ? 1.0F : 0.0F, corner >= 2 ? 1.0F : 0.0F, red, green, blue, alpha);
            }
        }
    }

    private static void vertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, float x, float y, float z, float u, float v,
                               int red, int green, int blue, int alpha) {
        // Each vertex gets the same overlay constant, full light and a straight-up normal whatever
        // its face, so all faces shade alike.
        consumer.m_252986_(pose, x, y, z).m_6122_(red, green, blue, alpha).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(FULL_BRIGHT).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
    }
}
