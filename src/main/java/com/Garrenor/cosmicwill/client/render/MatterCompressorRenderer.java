/*
 * Draws a tinted, textured inner cube for each matter compressor block entity through
 * MiniatureStarRenderer.renderCube, its colour chosen from the block state's SINGULARITY and
 * WORKING flags.
 */
package com.Garrenor.cosmicwill.client.render;

import com.Garrenor.cosmicwill.block.MatterCompressorBlock;
import com.Garrenor.cosmicwill.blockentity.MatterCompressorBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the compression core inside the machine: dim while idle, bright while working, dark once
 * a singularity is installed.
 */
public final class MatterCompressorRenderer implements BlockEntityRenderer<MatterCompressorBlockEntity> {
    private static final ResourceLocation CORE = new ResourceLocation("cosmicwill", "textures/block/matter_compressor_core.png");
    /**
     * Inset on every side, which leaves a cube 1 − 2 × 0.35 = 0.3 blocks wide.
     */
    private static final float CORE_MARGIN = 0.35F;

    public MatterCompressorRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(MatterCompressorBlockEntity machine, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        BlockState state = machine.m_58900_();
        // A flag counts only when the state has that property, so a state without it reads as
        // false.
        boolean singularity = state.m_61138_(MatterCompressorBlock.SINGULARITY) && state.m_61143_(MatterCompressorBlock.SINGULARITY);
        boolean working = state.m_61138_(MatterCompressorBlock.WORKING) && state.m_61143_(MatterCompressorBlock.WORKING);
        // Singularity takes precedence, so a machine that is working and has a singularity still
        // gets 16.
        int brightness = singularity ? 16 : working ? 230 : 90;
        // Green is a third of the brightness (working 230, 76, 230; idle 90, 30, 90) and 0 with a
        // singularity (16, 0, 16); alpha is 255 in every case.
        MiniatureStarRenderer.renderCube(poseStack, buffers.m_6299_(RenderType.m_234338_(CORE)), CORE_MARGIN,
                brightness, singularity ? 0 : brightness / 3, brightness, 255);
    }
}
