/*
 * Registers one custom tooltip shader on the client mod bus, keeps the shader and seven of its
 * uniforms in static fields, and draws one textured quad with it on demand. The registration
 * callback fills those fields; render reads them and, while any is still null, draws nothing and
 * returns false so the caller can draw another way. Each successful render binds the shader and
 * symbol texture, writes every uniform from its arguments, submits the quad, then switches the
 * active shader back to a game renderer shader.
 */
package com.Garrenor.cosmicwill.client;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "cosmicwill", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class NullifierTooltipShaders {
    /**
     * Values for the pass argument of render, which reaches the shader through the Pass uniform;
     * only these two are named here.
     */
    public static final int PASS_BACKGROUND = 0;
    public static final int PASS_HORIZON = 1;

    private static final ResourceLocation SHADER = new ResourceLocation("cosmicwill", "nullifier_tooltip_cosmos");
    private static final ResourceLocation COSMIC_SYMBOLS = new ResourceLocation("cosmicwill", "textures/gui/tooltip/avaritia_cosmic_symbols.png");
    /**
     * Null until the registration callback runs; render checks this and every uniform handle below
     * before using any of them.
     */
    private static ShaderInstance tooltipShader;
    private static Uniform timeUniform;
    private static Uniform panelSizeUniform;
    private static Uniform holeCenterUniform;
    private static Uniform coreRadiusUniform;
    private static Uniform lensRadiusUniform;
    private static Uniform modeUniform;
    private static Uniform passUniform;

    private NullifierTooltipShaders() {
    }

    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) throws IOException {
        // The shader is built with the same vertex format that render uses for its quad, so the
        // submitted vertices match the shader's inputs; an IOException while building it
        // propagates out of this handler.
        event.registerShader(new ShaderInstance(event.getResourceProvider(), SHADER, DefaultVertexFormat.f_85817_), shader -> {
            tooltipShader = shader;
            timeUniform = shader.m_173348_("Time");
            panelSizeUniform = shader.m_173348_("PanelSize");
            holeCenterUniform = shader.m_173348_("HoleCenter");
            coreRadiusUniform = shader.m_173348_("CoreRadius");
            lensRadiusUniform = shader.m_173348_("LensRadius");
            modeUniform = shader.m_173348_("Mode");
            passUniform = shader.m_173348_("Pass");
        });
    }

    public static boolean render(GuiGraphics graphics, int left, int top, int width, int height, float holeX, float holeY, float coreRadius, float lensRadius, int mode, int pass, float seconds, float z) {
        ShaderInstance shader = tooltipShader;
        // A null handle means the shader has not loaded or a uniform lookup gave null, so nothing
        // is bound or drawn in that case.
        if (shader == null || timeUniform == null || panelSizeUniform == null || holeCenterUniform == null
                || coreRadiusUniform == null || lensRadiusUniform == null || modeUniform == null || passUniform == null) {
            return false;
        }

        graphics.m_280262_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(() -> shader);
        RenderSystem.setShaderTexture(0, COSMIC_SYMBOLS);

        timeUniform.m_5985_(seconds);
        panelSizeUniform.m_7971_(width, height);
        holeCenterUniform.m_7971_(holeX, holeY);
        coreRadiusUniform.m_5985_(coreRadius);
        lensRadiusUniform.m_5985_(lensRadius);
        modeUniform.m_142617_(mode);
        passUniform.m_142617_(pass);

        // Positions go through the current pose matrix of graphics, so the quad follows any
        // transform the caller pushed, and z sets its depth.
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_();
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // Corners run bottom-left, bottom-right, top-right, top-left, with v = 1 on the bottom
        // edge and v = 0 on the top; e.g. left 10, top 20, width 100, height 50 gives (10,70),
        // (110,70), (110,20), (10,20).
        builder.m_252986_(matrix, left, top + height, z).m_7421_(0.0F, 1.0F).m_5752_();
        builder.m_252986_(matrix, left + width, top + height, z).m_7421_(1.0F, 1.0F).m_5752_();
        builder.m_252986_(matrix, left + width, top, z).m_7421_(1.0F, 0.0F).m_5752_();
        builder.m_252986_(matrix, left, top, z).m_7421_(0.0F, 0.0F).m_5752_();
        BufferUploader.m_231202_(builder.m_231175_());

        // Without this reset, later GUI drawing would still run through the cosmos shader.
        RenderSystem.setShader(GameRenderer::m_172817_);
        return true;
    }
}
