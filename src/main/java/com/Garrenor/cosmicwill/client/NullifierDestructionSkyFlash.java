/*
 * A client-side sky flash with rate-limited thunder. trigger and triggerChargePulse raise a shared
 * strength and tick countdown. The tick handler counts that down and clears the state at zero. The
 * render handler draws a translucent cube of half-size 91 after the sky stage, fading it with the
 * square of the life left. All state is static, so only one flash shows at a time, and each
 * request can only raise strength and remaining time through max. Unloading a client level resets
 * every field.
 */
package com.Garrenor.cosmicwill.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "cosmicwill", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NullifierDestructionSkyFlash {
    private static final float SKY_RADIUS = 91.0F;
    private static final int FLASH_TICKS = 7;
    private static final int CHARGE_FLASH_TICKS = 4;

    /**
     * Ticks left in the current flash. Zero means nothing is drawn.
     */
    private static int remainingTicks;
    /**
     * The length the fade is measured against. It is 7 for a destruction flash and 4 for a charge
     * pulse on its own.
     */
    private static int currentDurationTicks = FLASH_TICKS;
    private static float strength;
    /**
     * Long.MIN_VALUE means no thunder has played yet. Both thunder checks test for it before
     * subtracting, because now minus MIN_VALUE would overflow.
     */
    private static long lastTriggerTick = Long.MIN_VALUE;
    private static long lastChargeThunderTick = Long.MIN_VALUE;

    private NullifierDestructionSkyFlash() {
    }

    public static void trigger(int targetCount) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        long now = minecraft.f_91073_.m_46467_();
        // Strength grows 0.012 per target from a floor of 0.72. For example, 10 targets gives
        // 0.84, and 24 or more reach the cap of 1. Negative counts stay at 0.72.
        strength = Math.max(strength, Mth.m_14036_(0.72F + targetCount * 0.012F, 0.72F, 1.0F));
        currentDurationTicks = FLASH_TICKS;
        // The max keeps a longer countdown already running, while the duration is reset to 7 so
        // the fade is paced for a full flash.
        remainingTicks = Math.max(remainingTicks, FLASH_TICKS);

        // Thunder plays at most once per 4 game ticks, so bursts of triggers do not stack sounds.
        if (lastTriggerTick == Long.MIN_VALUE || now - lastTriggerTick > 3L) {
            lastTriggerTick = now;
            // A local weather-category sound is played 72 blocks above the player, at volume 1.65
            // and pitch 0.72.
            minecraft.f_91073_.m_7785_(
                    minecraft.f_91074_.m_20185_(),
                    minecraft.f_91074_.m_20188_() + 72.0D,
                    minecraft.f_91074_.m_20189_(),
                    SoundEvents.f_12090_,
                    SoundSource.WEATHER,
                    1.65F,
                    0.72F,
                    false
            );
        }
    }

    public static void triggerChargePulse(float chargeProgress) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        float progress = Mth.m_14036_(chargeProgress, 0.0F, 1.0F);
        // Pulse strength grows with the square of progress. For example, progress 0.5 gives 0.08 +
        // 0.13 = 0.21, and full charge gives 0.60.
        float pulseStrength = Mth.m_14036_(0.08F + progress * progress * 0.52F, 0.08F, 0.60F);
        strength = Math.max(strength, pulseStrength);
        // The max keeps a 7-tick destruction flash from being shortened to 4. With no flash
        // showing, the pulse runs its own 4 ticks.
        currentDurationTicks = remainingTicks > 0 ? Math.max(currentDurationTicks, CHARGE_FLASH_TICKS) : CHARGE_FLASH_TICKS;
        remainingTicks = Math.max(remainingTicks, CHARGE_FLASH_TICKS);

        long now = minecraft.f_91073_.m_46467_();
        // The cooldown shrinks as charge builds. Progress 0 gives 32 ticks, 0.5 gives 20 and 1
        // gives 8.
        long thunderCooldown = Math.max(7L, Math.round(32.0F - progress * 24.0F));
        // Below 18% charge, the pulse flashes but plays no thunder.
        if (progress >= 0.18F
                && (lastChargeThunderTick == Long.MIN_VALUE || now - lastChargeThunderTick >= thunderCooldown)) {
            lastChargeThunderTick = now;
            // Volume rises and pitch drops with progress. At full charge the volume is 0.90 and
            // the pitch is 0.68, from 58 blocks above the player.
            minecraft.f_91073_.m_7785_(
                    minecraft.f_91074_.m_20185_(),
                    minecraft.f_91074_.m_20188_() + 58.0D,
                    minecraft.f_91074_.m_20189_(),
                    SoundEvents.f_12090_,
                    SoundSource.WEATHER,
                    0.18F + progress * 0.72F,
                    1.12F - progress * 0.44F,
                    false
            );
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // The countdown only decrements while positive. On reaching zero, strength is cleared so
        // the next request's max starts from nothing, and the duration returns to 7.
        if (remainingTicks > 0 && --remainingTicks == 0) {
            strength = 0.0F;
            currentDurationTicks = FLASH_TICKS;
        }
    }

    @SubscribeEvent
    public static void renderSkyFlash(RenderLevelStageEvent event) {
        if (remainingTicks <= 0 || event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) {
            return;
        }

        // Life is the fraction of the flash left, smoothed by partial ticks. For example, with
        // duration 7, remaining 1 and partial 0.5, life is 0.5/7, about 0.071. The max of 1 guards
        // against dividing by zero.
        float life = Mth.m_14036_((remainingTicks - event.getPartialTick()) / Math.max(1.0F, currentDurationTicks), 0.0F, 1.0F);
        float pulse = life * life * strength;
        // For example, strength 0.6 at life 0.5 gives a pulse of 0.15 and an alpha of 29.
        int alpha = Mth.m_14045_(Math.round(196.0F * pulse), 0, 220);
        // A flash whose alpha rounds down to zero is not drawn at all.
        if (alpha <= 0) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        // Blending makes the cube translucent. Culling is turned off so the faces show from
        // inside. With the depth test and depth writes off, the overlay neither hides behind nor
        // blocks later geometry.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(GameRenderer::m_172811_);

        // The push and pop keep this draw from leaving changes on the event's pose stack.
        poseStack.m_85836_();
        drawSolidCube(poseStack, SKY_RADIUS, 220, 238, 255, alpha);
        poseStack.m_85849_();

        // The render state is restored in reverse order, because the rest of level rendering
        // expects depth and culling to be on and blending to be off.
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Only client-side levels reset. This stops a flash or thunder cooldown from carrying into
        // the next world, and the sentinels let thunder play at once there.
        if (event.getLevel().m_5776_()) {
            remainingTicks = 0;
            strength = 0.0F;
            lastTriggerTick = Long.MIN_VALUE;
            lastChargeThunderTick = Long.MIN_VALUE;
            currentDurationTicks = FLASH_TICKS;
        }
    }

    /**
     * All six faces go into one QUADS batch of position-and-colour vertices, which the tesselator
     * draws in a single call at the end.
     */
    private static void drawSolidCube(PoseStack poseStack, float radius, int red, int green, int blue, int alpha) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Tesselator tessellator = Tesselator.m_85913_();
        BufferBuilder builder = tessellator.m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        faceZ(builder, matrix, -radius, red, green, blue, alpha);
        faceZ(builder, matrix, radius, red, green, blue, alpha);
        faceX(builder, matrix, -radius, red, green, blue, alpha);
        faceX(builder, matrix, radius, red, green, blue, alpha);
        faceY(builder, matrix, -radius, red, green, blue, alpha);
        faceY(builder, matrix, radius, red, green, blue, alpha);

        tessellator.m_85914_();
    }

    private static void faceZ(BufferBuilder builder, Matrix4f matrix, float z, int red, int green, int blue, int alpha) {
        // The absolute value makes each face span ±radius on its other two axes whichever side the
        // fixed coordinate is on. The same holds for the X and Y faces.
        float r = Math.abs(z);
        vertex(builder, matrix, -r, -r, z, red, green, blue, alpha);
        vertex(builder, matrix, r, -r, z, red, green, blue, alpha);
        vertex(builder, matrix, r, r, z, red, green, blue, alpha);
        vertex(builder, matrix, -r, r, z, red, green, blue, alpha);
    }

    private static void faceX(BufferBuilder builder, Matrix4f matrix, float x, int red, int green, int blue, int alpha) {
        float r = Math.abs(x);
        vertex(builder, matrix, x, -r, -r, red, green, blue, alpha);
        vertex(builder, matrix, x, -r, r, red, green, blue, alpha);
        vertex(builder, matrix, x, r, r, red, green, blue, alpha);
        vertex(builder, matrix, x, r, -r, red, green, blue, alpha);
    }

    private static void faceY(BufferBuilder builder, Matrix4f matrix, float y, int red, int green, int blue, int alpha) {
        float r = Math.abs(y);
        vertex(builder, matrix, -r, y, -r, red, green, blue, alpha);
        vertex(builder, matrix, r, y, -r, red, green, blue, alpha);
        vertex(builder, matrix, r, y, r, red, green, blue, alpha);
        vertex(builder, matrix, -r, y, r, red, green, blue, alpha);
    }

    private static void vertex(BufferBuilder builder, Matrix4f matrix, float x, float y, float z,
                               int red, int green, int blue, int alpha) {
        builder.m_252986_(matrix, x, y, z).m_6122_(red, green, blue, alpha).m_5752_();
    }
}
