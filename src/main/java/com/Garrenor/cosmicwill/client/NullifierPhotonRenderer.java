/*
 * Draws the Nullifier sword's charge glow in world space for the local player while the sword is
 * in either hand. Each frame it asks NullifierUltimateKeyHandler for the charge progress and two
 * fade values at the current partial tick. It places a camera-facing origin a little in front of
 * and below the player's eyes and draws up to two flat squares there: the smoke first with normal
 * blending, then the photon added on top. The blend, culling and depth-write state it changes is
 * set back afterwards, and its pose change is undone.
 */
package com.Garrenor.cosmicwill.client;

import com.Garrenor.cosmicwill.items.NullifierSwordItem;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * The sword's charge glow in front of the player: a photon that fades as the key handler's
 * photonAlpha says, and, near a full charge, a dark smoke around it as chargedEffectAlpha grows.
 */
@Mod.EventBusSubscriber(modid = "cosmicwill", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NullifierPhotonRenderer {
    private NullifierPhotonRenderer() {
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for several stages each frame; acting on only this one draws the glow
        // once per frame, after particles.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        // When both hands hold the sword, the main hand wins; otherwise the off-hand stack is
        // taken and checked just below, so a sword in neither hand ends the method.
        ItemStack stack = player.m_21205_().m_41720_() instanceof NullifierSwordItem ? player.m_21205_() : player.m_21206_();
        float partialTick = event.getPartialTick();
        if (!(stack.m_41720_() instanceof NullifierSwordItem)) {
            return;
        }
        float progress = NullifierUltimateKeyHandler.chargeProgress(stack, partialTick);
        // Only a charge in progress, or a held charge, shows the glow.
        if (progress <= 0.0F) {
            return;
        }
        float photon = NullifierUltimateKeyHandler.photonAlpha(stack, partialTick);
        float charged = NullifierUltimateKeyHandler.chargedEffectAlpha(stack, partialTick);

        Camera camera = event.getCamera();
        // The centre is 0.9 blocks along the look vector from the eye and 0.25 blocks lower, then
        // made relative to the camera position, because the stage's pose is placed relative to the
        // camera.
        Vec3 center = player.m_146892_().m_82549_(player.m_20252_(partialTick).m_82490_(0.9D)).m_82520_(0.0D, -0.25D, 0.0D)
                .m_82546_(camera.m_90583_());
        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        poseStack.m_85837_(center.f_82479_, center.f_82480_, center.f_82481_);
        // The squares are built in the XY plane, so turning the pose by the camera's rotation
        // makes them face the viewer.
        poseStack.m_252781_(camera.m_253121_());
        RenderSystem.enableBlend();
        // Culling is off so a square shows from either side; depth writes are off so the
        // see-through squares do not hide each other.
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(GameRenderer::m_172811_);
        // Smoke goes first so the photon, drawn after it, brightens on top of it.
        if (charged > 0.0F) {
            renderBlackSmoke(poseStack, charged, NullifierSwordItem.getMode(stack));
        }
        if (photon > 0.0F) {
            // Additive, so the photon brightens what is behind it; it swells with the charge.
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            // Radius runs from 0.08 at no progress to 0.30 at progress 1; at photon 0.5 the alpha
            // is round(117.5) = 118.
            quad(poseStack, 0.08F + 0.22F * progress, 255, 244, 214, Math.round(photon * 235.0F));
        }
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    /**
     * Dark smoke behind the photon, purple-tinged in nullification mode; it darkens to at most
     * 0.48 of full opacity.
     */
    private static void renderBlackSmoke(PoseStack poseStack, float strength, int mode) {
        // Normal alpha blending makes the smoke darken what lies behind it; the caller switches to
        // additive blending only after this returns.
        RenderSystem.defaultBlendFunc();
        // At strength 1 this is round(122.4) = 122, and the radius below is 0.55 + 0.15 = 0.70
        // (0.15 at strength 0).
        int alpha = Math.round(strength * 0.48F * 255.0F);
        // Nullification mode gives red 18 and blue 26; any other mode gives a near-black 4, 0, 4.
        quad(poseStack, 0.55F * strength + 0.15F, mode == NullifierSwordItem.MODE_NULLIFICATION ? 18 : 4, 0, mode == NullifierSwordItem.MODE_NULLIFICATION ? 26 : 4, alpha);
    }

    /**
     * One square of side 2 × radius, centred on the pose origin in its XY plane, one colour at all
     * four corners, drawn at once with whatever shader and blend state the caller has set.
     */
    private static void quad(PoseStack poseStack, float radius, int red, int green, int blue, int alpha) {
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        buffer.m_252986_(pose, -radius, -radius, 0.0F).m_6122_(red, green, blue, alpha).m_5752_();
        buffer.m_252986_(pose, radius, -radius, 0.0F).m_6122_(red, green, blue, alpha).m_5752_();
        buffer.m_252986_(pose, radius, radius, 0.0F).m_6122_(red, green, blue, alpha).m_5752_();
        buffer.m_252986_(pose, -radius, radius, 0.0F).m_6122_(red, green, blue, alpha).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());
    }
}
