/*
 * Drives a client-side cinematic run that darkens the sky, draws rotating star layers, sky flashes
 * and a camera-facing black hole overhead, adds letterbox bars to the HUD, turns clouds off and
 * plays timed sounds. A run begins through start: called directly, from
 * observeNullificationEffectPacket when enough targets arrive while idle, or from onClientTick
 * when the ultimate key is held at least 60 ticks with a nullifier sword in nullification mode and
 * then released. All state is static and shared by the event handlers. renderSky and renderCurtain
 * measure age from startTick and call reset once it reaches durationTicks; reset turns the run
 * off, restores the saved cloud setting and clears the sound flags.
 */
package com.Garrenor.cosmicwill.client;

import com.Garrenor.cosmicwill.items.NullifierSwordItem;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "cosmicwill", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NullifierDoomSkyRenderer {
    /**
     * Sampled as a 3x2 atlas by tileUv, one tile per cube face.
     */
    private static final ResourceLocation DOOM_SKY = new ResourceLocation("cosmicwill", "textures/environment/nullifier_doom_skybox.png");
    private static final ResourceLocation EVENT_HORIZON = new ResourceLocation("cosmicwill", "textures/environment/nullifier_doom_event_horizon.png");
    private static final ResourceLocation ACCRETION_RING = new ResourceLocation("cosmicwill", "textures/environment/nullifier_doom_accretion_ring.png");
    /**
     * Length of each fade, in ticks: the sky and curtain take 60 ticks to close at the start and
     * 60 to open at the end.
     */
    private static final int CURTAIN_TICKS = 60;
    /**
     * Age at which the impact flash peaks, the impact sounds play and a remote run is placed when
     * it begins.
     */
    public static final int IMPACT_DELAY_TICKS = 60;
    /**
     * How long ground-effect scaling stays on after each qualifying packet.
     */
    private static final int GROUND_EFFECT_SCALE_WINDOW_TICKS = 18;
    /**
     * Fewest targets in one packet that may begin a run while none is active.
     */
    private static final int REMOTE_ULTIMATE_MIN_TARGETS = 4;
    private static final float SKYBOX_RADIUS = 92.0f;
    private static final float BLACK_HOLE_DISTANCE = 60.0f;
    /**
     * Full ring billboard width once the opening growth is complete; the core is 60 percent of it.
     */
    private static final float BLACK_HOLE_DIAMETER = 210.0f;

    private static boolean active;
    /**
     * Long.MIN_VALUE marks no run; it is set together with active and cleared in reset.
     */
    private static long startTick = Long.MIN_VALUE;
    /**
     * Default of 660 ticks, restored by reset; start(600) yields the same value because it adds
     * IMPACT_DELAY_TICKS.
     */
    private static int durationTicks = CURTAIN_TICKS * 11;
    private static boolean previousUltimateKeyDown;
    /**
     * Whether the current key hold began, and has stayed, with a valid nullification charge.
     */
    private static boolean localChargeValid;
    private static long localChargeStartTick = Long.MIN_VALUE;
    /**
     * Last tick, inclusive, on which shouldScaleGroundEffects returns true; Long.MIN_VALUE means
     * no window.
     */
    private static long groundEffectScaleUntilTick = Long.MIN_VALUE;
    /**
     * Set once clouds are forced off, so the player's own setting is saved once and restored once.
     */
    private static boolean cloudOverrideApplied;
    private static CloudStatus previousCloudStatus = CloudStatus.FANCY;
    /**
     * Each sound flag makes its cue play once per run; start and restoreCloudOverride clear them.
     */
    private static boolean openingRumblePlayed;
    private static boolean firstThunderPlayed;
    private static boolean secondThunderPlayed;
    private static boolean impactSoundPlayed;

    private NullifierDoomSkyRenderer() {
    }

    /**
     * Does nothing when there is no level. Returns early without touching the timeline for a
     * repeat request shortly after a start; otherwise clears the sound flags and the ground-effect
     * window, marks the run active from the current tick and forces clouds off.
     */
    public static void start(int requestedDurationTicks) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }

        long now = minecraft.f_91073_.m_46467_();
        // The impact delay is added on top of the request, with 121 ticks as the floor so both
        // fades fit: start(600) gives 660, while start(10) gives max(121, 70) = 121.
        int requestedTotal = Math.max(CURTAIN_TICKS * 2 + 1, requestedDurationTicks + IMPACT_DELAY_TICKS);
        // A second request within 18 ticks of the start only lengthens the run. startTick, the
        // played sounds and the ground-effect window are kept, so the timeline does not jump back
        // to zero.
        if (active && now - startTick <= 18L) {
            durationTicks = Math.max(durationTicks, requestedTotal);
            return;
        }
        // Only a fresh run clears these; the lengthening path above keeps them so sounds do not
        // replay.
        groundEffectScaleUntilTick = Long.MIN_VALUE;
        openingRumblePlayed = false;
        firstThunderPlayed = false;
        secondThunderPlayed = false;
        impactSoundPlayed = false;

        active = true;
        startTick = now;
        durationTicks = requestedTotal;
        applyCloudOverride(minecraft);
    }

    /**
     * Reacts to a nullification effect packet. An idle client with at least four targets begins
     * its own run; then, if the run's age lies between 57 and 78 ticks, the ground-effect window
     * is pushed to 18 ticks past now. Zero or negative counts, or no level, are ignored.
     */
    public static void observeNullificationEffectPacket(int targetCount) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || targetCount <= 0) {
            return;
        }

        long now = minecraft.f_91073_.m_46467_();
        if (!active && targetCount >= REMOTE_ULTIMATE_MIN_TARGETS) {
            // This gives a 660-tick run whose clock is moved back by 60 ticks just below, so the
            // packet that began it lands at age 60 and at once opens the ground-effect window.
            start(CURTAIN_TICKS * 10);
            // Back-date the start so the sequence is already at the impact point.
            startTick = now - CURTAIN_TICKS;
        }
        if (active) {
            float age = now - startTick;
            // A window around the impact tick: with CURTAIN_TICKS at 60 it accepts ages 57 through
            // 78 inclusive.
            if (age >= CURTAIN_TICKS - 3.0f && age <= CURTAIN_TICKS + 18.0f) {
                // Taking the max means an earlier, longer window is never shortened by a later
                // packet.
                groundEffectScaleUntilTick = Math.max(groundEffectScaleUntilTick, now + GROUND_EFFECT_SCALE_WINDOW_TICKS);
            }
        }
    }

    /**
     * True while a run is active and the current tick has not passed the window end; the
     * comparison is inclusive, so a window set at tick 100 covers ticks up to 118.
     */
    public static boolean shouldScaleGroundEffects() {
        Minecraft minecraft = Minecraft.m_91087_();
        return active
                && minecraft.f_91073_ != null
                && minecraft.f_91073_.m_46467_() <= groundEffectScaleUntilTick;
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Matches isActive; clouds are hidden exactly for the length of a run.
     */
    public static boolean shouldHideClouds() {
        return active;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // With no level or player, clouds are restored and any half-finished key hold is dropped,
        // so a charge cannot carry over.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            restoreCloudOverride();
            resetInputDetector();
            return;
        }

        if (active) {
            // Applied every tick, not only at start, so a cloud setting changed mid-run is turned
            // off again.
            applyCloudOverride(minecraft);
            updateCinematicSounds(minecraft, minecraft.f_91073_.m_46467_() - startTick);
        } else {
            restoreCloudOverride();
        }

        // Key state is sampled before the held item is checked, so both come from the same tick.
        boolean keyDown = NullifierUltimateKeyMappings.ULTIMATE.m_90857_();
        ItemStack held = findHeldNullifier(minecraft.f_91074_.m_21205_(), minecraft.f_91074_.m_21206_());
        // A charge counts only with no screen open and a nullifier sword in either hand set to mode 1.
        boolean validNullificationCharge = minecraft.f_91080_ == null
                && !held.m_41619_()
                && held.m_41720_() instanceof NullifierSwordItem
                && NullifierSwordItem.getMode(held) == NullifierSwordItem.MODE_NULLIFICATION;
        long now = minecraft.f_91073_.m_46467_();

        // Press edge: record the start tick and whether the charge was valid at that moment.
        if (keyDown && !previousUltimateKeyDown) {
            localChargeStartTick = now;
            localChargeValid = validNullificationCharge;
        } else if (keyDown && previousUltimateKeyDown && !validNullificationCharge) {
            localChargeValid = false;
        }

        // Release edge: the charge fires only if it stayed valid for the whole hold, is still
        // valid now and lasted at least 60 ticks. Pressed at tick 100 and released at tick 160
        // gives 60 elapsed, which fires.
        if (!keyDown && previousUltimateKeyDown) {
            // The sentinel check keeps the subtraction from overflowing when no press was
            // recorded.
            long elapsed = localChargeStartTick == Long.MIN_VALUE ? 0L : now - localChargeStartTick;
            if (localChargeValid && validNullificationCharge && elapsed >= CURTAIN_TICKS) {
                start(CURTAIN_TICKS * 10);
            }
            // Cleared whether or not the charge fired, so every hold needs a fresh press.
            localChargeStartTick = Long.MIN_VALUE;
            localChargeValid = false;
        }

        previousUltimateKeyDown = keyDown;
    }

    /**
     * Main hand wins when both hands hold the sword; the empty stack stands for none, which the
     * validity check then rejects.
     */
    private static ItemStack findHeldNullifier(ItemStack mainHand, ItemStack offHand) {
        if (mainHand.m_41720_() instanceof NullifierSwordItem) {
            return mainHand;
        }
        if (offHand.m_41720_() instanceof NullifierSwordItem) {
            return offHand;
        }
        return ItemStack.f_41583_;
    }

    @SubscribeEvent
    public static void renderSky(RenderLevelStageEvent event) {
        if (!active || event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            reset();
            return;
        }

        // The partial tick makes the animation smooth between ticks, so age is fractional.
        float age = minecraft.f_91073_.m_46467_() - startTick + event.getPartialTick();
        if (age >= durationTicks) {
            reset();
            return;
        }

        // fadeIn and fadeOut each span 60 ticks: at age 30, fadeIn is smooth(0.5) = 0.5, and with
        // durationTicks 660, fadeOut reaches 0.5 at age 630.
        float fadeIn = smooth(clamp01(age / CURTAIN_TICKS));
        float fadeOut = smooth(clamp01((durationTicks - age) / CURTAIN_TICKS));
        float envelope = fadeIn * fadeOut;
        // The layers build up in turn: the core is fully in by age 42, the ring ramps from age 8
        // to 60 and the stars from age 12 to 60. All share fadeOut so they leave together.
        float coreProgress = smooth(clamp01(age / 42.0f)) * fadeOut;
        float ringProgress = smooth(clamp01((age - 8.0f) / 52.0f)) * fadeOut;
        float starProgress = smooth(clamp01((age - 12.0f) / 48.0f)) * fadeOut;
        PoseStack poseStack = event.getPoseStack();
        Camera camera = event.getCamera();

        // With the depth test and depth writes off, each layer covers the ones drawn before it
        // regardless of radius, and the layers leave no depth for later geometry to test against.
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);

        poseStack.m_85836_();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        // A black cube around the pose origin, faded by the envelope, darkens the normal sky
        // before the other layers go on top.
        drawSolidCube(poseStack, SKYBOX_RADIUS, 0, 0, 0, toAlpha(envelope));

        if (starProgress > 0.001f) {
            RenderSystem.setShader(GameRenderer::m_172820_);
            RenderSystem.setShaderTexture(0, DOOM_SKY);
            RenderSystem.defaultBlendFunc();
            poseStack.m_85836_();
            // The star cube turns slowly about the vertical axis with a fixed 3.5 degree tilt.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(age * 0.018f));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-3.5f));
            drawAtlasCube(poseStack, 91.65f, toAlpha(starProgress * 0.72f));
            poseStack.m_85849_();

            // Twinkle swings between 0.11 and 0.18 of starProgress as the sine goes from -1 to 1.
            float twinkle = starProgress * (0.11f + 0.07f * (0.5f + 0.5f * Mth.m_14031_(age * 0.17f)));
            // Additive blending, so this second, counter-rotating cube only brightens what lies
            // below it.
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            poseStack.m_85836_();
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-age * 0.011f));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(2.0f));
            drawAtlasCube(poseStack, 91.28f, toAlpha(twinkle));
            poseStack.m_85849_();
            // Put back right away, since the flash and black hole layers expect the default blend.
            RenderSystem.defaultBlendFunc();
        }

        // The flash only fades out, not in, because the pulses themselves start from zero.
        float skyFlash = cinematicSkyFlash(age) * fadeOut;
        if (skyFlash > 0.001f) {
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShader(GameRenderer::m_172811_);
            // Tinted cube drawn after the stars, so the flash lies over them; its strength is
            // scaled to 46 percent.
            drawSolidCube(poseStack, 91.82f, 238, 226, 188, toAlpha(skyFlash * 0.46f));
        }

        if (coreProgress > 0.001f || ringProgress > 0.001f) {
            renderZenithBlackHole(poseStack, camera, age, coreProgress, ringProgress);
        }

        // Pops the push made before the first cube, then puts back each render state changed
        // above, including the shader color, so later rendering starts from defaults.
        poseStack.m_85849_();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    @SubscribeEvent
    public static void renderCurtain(RenderGuiEvent.Pre event) {
        if (!active) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            reset();
            return;
        }

        float age = minecraft.f_91073_.m_46467_() - startTick + minecraft.m_91296_();
        if (age >= durationTicks) {
            reset();
            return;
        }

        float close = smooth(clamp01(age / CURTAIN_TICKS));
        float open = smooth(clamp01((durationTicks - age) / CURTAIN_TICKS));
        float curtain = close * open;
        // Near the ends of the run the bars would be invisible, so nothing is drawn.
        if (curtain <= 0.001f) {
            return;
        }

        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();
        // Each bar covers half the screen times the curtain value: a height of 480 at curtain 0.5
        // gives two 120-pixel bars. The cap of (height + 1) / 2 keeps a bar from passing the
        // middle.
        int curtainHeight = Mth.m_14045_(Mth.m_14143_(height * 0.5f * curtain), 0, (height + 1) / 2);
        // Bar opacity tops out at 112 of 255, so the scene stays faintly visible behind a fully
        // closed curtain.
        int alpha = Math.round(112.0f * curtain);
        // The alpha goes in the top byte; the constant fills the color bits.
        int color = (Mth.m_14045_(alpha, 0, 255) << 24) | 0x020004;
        // When almost closed, one full-screen fill replaces the two bars, so no thin gap is left
        // between them.
        if (curtain >= 0.985f) {
            event.getGuiGraphics().m_280509_(0, 0, width, height, color);
            return;
        }
        int bottomStart = height - curtainHeight;
        event.getGuiGraphics().m_280509_(0, 0, width, curtainHeight, color);
        event.getGuiGraphics().m_280509_(0, bottomStart, width, height, color);
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel().m_5776_()) {
            reset();
            resetInputDetector();
        }
    }

    /**
     * Plays each cue once when age, in whole ticks, first reaches its threshold: a rumble at 0,
     * thunder at 18 and 42, then an impact sound with a louder, higher thunder at 60. The thunder
     * is placed above the player, each time higher and louder.
     */
    private static void updateCinematicSounds(Minecraft minecraft, long age) {
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        double x = minecraft.f_91074_.m_20185_();
        double y = minecraft.f_91074_.m_20188_();
        double z = minecraft.f_91074_.m_20189_();
        if (!openingRumblePlayed) {
            openingRumblePlayed = true;
            minecraft.f_91073_.m_7785_(x, y, z, SoundEvents.f_12563_, SoundSource.PLAYERS, 0.78f, 0.5f, false);
        }
        if (!firstThunderPlayed && age >= 18L) {
            firstThunderPlayed = true;
            minecraft.f_91073_.m_7785_(x, y + 24.0, z, SoundEvents.f_12090_, SoundSource.WEATHER, 1.15f, 0.62f, false);
        }
        if (!secondThunderPlayed && age >= 42L) {
            secondThunderPlayed = true;
            minecraft.f_91073_.m_7785_(x, y + 34.0, z, SoundEvents.f_12090_, SoundSource.WEATHER, 1.55f, 0.48f, false);
        }
        if (!impactSoundPlayed && age >= IMPACT_DELAY_TICKS) {
            impactSoundPlayed = true;
            minecraft.f_91073_.m_7785_(x, y, z, SoundEvents.f_11860_, SoundSource.PLAYERS, 1.45f, 0.58f, false);
            minecraft.f_91073_.m_7785_(x, y + 40.0, z, SoundEvents.f_12090_, SoundSource.WEATHER, 2.2f, 0.42f, false);
        }
    }

    /**
     * Three pulses sum to the flash strength: weaker ones centred on ticks 17 and 41, and a
     * full-strength one at the impact tick. The clamp keeps overlapping tails within 0 to 1.
     */
    private static float cinematicSkyFlash(float age) {
        float first = pulse(age, 17.0f, 5.0f);
        float second = pulse(age, 41.0f, 6.0f);
        float impact = pulse(age, IMPACT_DELAY_TICKS, 8.0f);
        return Mth.m_14036_(first * 0.36f + second * 0.48f + impact, 0.0f, 1.0f);
    }

    /**
     * A triangle of given half-width around center, rounded by smooth: with center 17 and
     * half-width 5, age 19 gives 1 - 2/5 = 0.6, which smooths to 0.648, while ages outside 12 to
     * 22 give 0.
     */
    private static float pulse(float age, float center, float halfWidth) {
        return smooth(clamp01(1.0f - Math.abs(age - center) / halfWidth));
    }

    /**
     * Draws the black hole 60 units above the pose origin as flat quads turned to face the camera:
     * four ring layers, then the core over them. The ring grows from 30 percent of 210, which is
     * 63, to the full 210 over the first 60 ticks.
     */
    private static void renderZenithBlackHole(PoseStack poseStack, Camera camera, float age, float coreProgress, float ringProgress) {
        Vec3 zenith = new Vec3(0.0, BLACK_HOLE_DISTANCE, 0.0);
        float openingGrowth = 0.30f + 0.70f * smooth(clamp01(age / CURTAIN_TICKS));
        float ringSize = BLACK_HOLE_DIAMETER * openingGrowth;
        float coreSize = ringSize * 0.60f;
        poseStack.m_85836_();
        poseStack.m_85837_(zenith.f_82479_, zenith.f_82480_, zenith.f_82481_);
        // Face the camera so the billboards are always seen head-on.
        poseStack.m_252781_(camera.m_253121_());

        if (ringProgress > 0.001f) {
            RenderSystem.setShader(GameRenderer::m_172820_);
            RenderSystem.setShaderTexture(0, ACCRETION_RING);
            RenderSystem.defaultBlendFunc();
            poseStack.m_85836_();
            // The first ring layer uses normal blending and spins one way; the three after it are
            // additive, each with its own size, speed, direction and starting angle, so the ring
            // looks like it is churning.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(age * 0.38f));
            drawBillboard(poseStack, ringSize * 1.035f, toAlpha(ringProgress));
            poseStack.m_85849_();

            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            poseStack.m_85836_();
            poseStack.m_252781_(Axis.f_252403_.m_252977_(-age * 0.18f + 9.0f));
            drawBillboard(poseStack, ringSize * 1.07f, toAlpha(ringProgress * 0.62f));
            poseStack.m_85849_();
            poseStack.m_85836_();
            poseStack.m_252781_(Axis.f_252403_.m_252977_(age * 0.25f + 31.0f));
            drawBillboard(poseStack, ringSize * 0.985f, toAlpha(ringProgress * 0.46f));
            poseStack.m_85849_();
            poseStack.m_85836_();
            poseStack.m_252781_(Axis.f_252403_.m_252977_(-age * 0.10f - 23.0f));
            drawBillboard(poseStack, ringSize * 1.115f, toAlpha(ringProgress * 0.28f));
            poseStack.m_85849_();
            RenderSystem.defaultBlendFunc();
        }

        if (coreProgress > 0.001f) {
            RenderSystem.setShader(GameRenderer::m_172820_);
            RenderSystem.setShaderTexture(0, EVENT_HORIZON);
            RenderSystem.defaultBlendFunc();
            // The core also grows from 28 to 100 percent over 42 ticks, on top of the opening
            // growth, so it ends at 60 percent of 210, which is 126 units wide.
            float coreGrowth = 0.28f + 0.72f * smooth(clamp01(age / 42.0f));
            drawBillboard(poseStack, coreSize * coreGrowth, toAlpha(coreProgress));
        }

        RenderSystem.defaultBlendFunc();
        poseStack.m_85849_();
    }

    /**
     * Builds the six faces of an axis-aligned cube of the given half-size around the pose origin
     * in one colored batch; a zero alpha skips the draw.
     */
    private static void drawSolidCube(PoseStack poseStack, float radius, int red, int green, int blue, int alpha) {
        if (alpha <= 0) {
            return;
        }

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Tesselator tessellator = Tesselator.m_85913_();
        BufferBuilder builder = tessellator.m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        colorFace(builder, matrix, -radius, -radius, -radius, radius, radius, -radius, red, green, blue, alpha);
        colorFace(builder, matrix, radius, -radius, radius, -radius, radius, radius, red, green, blue, alpha);
        colorFaceX(builder, matrix, -radius, -radius, radius, -radius, radius, red, green, blue, alpha);
        colorFaceX(builder, matrix, radius, radius, -radius, -radius, radius, red, green, blue, alpha);
        colorFaceY(builder, matrix, radius, -radius, -radius, radius, radius, red, green, blue, alpha);
        colorFaceY(builder, matrix, -radius, -radius, radius, radius, -radius, red, green, blue, alpha);

        tessellator.m_85914_();
    }

    /**
     * Builds a cube with each face mapped to its own tile, 0 to 5, of the bound atlas. The reverse
     * flags set the winding and the direction of the texture on each face.
     */
    private static void drawAtlasCube(PoseStack poseStack, float radius, int alpha) {
        if (alpha <= 0) {
            return;
        }

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Tesselator tessellator = Tesselator.m_85913_();
        BufferBuilder builder = tessellator.m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);

        textureFaceZ(builder, matrix, -radius, false, 0, alpha);
        textureFaceZ(builder, matrix, radius, true, 1, alpha);
        textureFaceX(builder, matrix, -radius, true, 2, alpha);
        textureFaceX(builder, matrix, radius, false, 3, alpha);
        textureFaceY(builder, matrix, radius, true, 4, alpha);
        textureFaceY(builder, matrix, -radius, false, 5, alpha);

        tessellator.m_85914_();
    }

    /**
     * Draws a square of the given full width in the local XY plane, centred on the origin, with v
     * = 0 at the top edge. Tiny sizes and zero alpha skip the draw.
     */
    private static void drawBillboard(PoseStack poseStack, float size, int alpha) {
        if (size <= 0.001f || alpha <= 0) {
            return;
        }

        float half = size * 0.5f;
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Tesselator tessellator = Tesselator.m_85913_();
        BufferBuilder builder = tessellator.m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        builder.m_252986_(matrix, -half, -half, 0.0f).m_7421_(0.0f, 1.0f).m_6122_(255, 255, 255, alpha).m_5752_();
        builder.m_252986_(matrix, half, -half, 0.0f).m_7421_(1.0f, 1.0f).m_6122_(255, 255, 255, alpha).m_5752_();
        builder.m_252986_(matrix, half, half, 0.0f).m_7421_(1.0f, 0.0f).m_6122_(255, 255, 255, alpha).m_5752_();
        builder.m_252986_(matrix, -half, half, 0.0f).m_7421_(0.0f, 0.0f).m_6122_(255, 255, 255, alpha).m_5752_();
        tessellator.m_85914_();
    }

    private static void textureFaceZ(BufferBuilder builder, Matrix4f matrix, float z, boolean reverse, int tile, int alpha) {
        // The face's half-size is taken from its plane offset, so z = -91.65 yields a square of
        // half-size 91.65.
        float radius = Math.abs(z);
        float[] uv = tileUv(tile);
        // Reverse swaps the two x values while keeping the texture corners in place, which mirrors
        // the tile horizontally for the face seen from the other side.
        if (!reverse) {
            texVertex(builder, matrix, -radius, -radius, z, uv[0], uv[3], alpha);
            texVertex(builder, matrix, radius, -radius, z, uv[2], uv[3], alpha);
            texVertex(builder, matrix, radius, radius, z, uv[2], uv[1], alpha);
            texVertex(builder, matrix, -radius, radius, z, uv[0], uv[1], alpha);
        } else {
            texVertex(builder, matrix, radius, -radius, z, uv[0], uv[3], alpha);
            texVertex(builder, matrix, -radius, -radius, z, uv[2], uv[3], alpha);
            texVertex(builder, matrix, -radius, radius, z, uv[2], uv[1], alpha);
            texVertex(builder, matrix, radius, radius, z, uv[0], uv[1], alpha);
        }
    }

    private static void textureFaceX(BufferBuilder builder, Matrix4f matrix, float x, boolean reverse, int tile, int alpha) {
        float radius = Math.abs(x);
        float[] uv = tileUv(tile);
        if (!reverse) {
            texVertex(builder, matrix, x, -radius, radius, uv[0], uv[3], alpha);
            texVertex(builder, matrix, x, -radius, -radius, uv[2], uv[3], alpha);
            texVertex(builder, matrix, x, radius, -radius, uv[2], uv[1], alpha);
            texVertex(builder, matrix, x, radius, radius, uv[0], uv[1], alpha);
        } else {
            texVertex(builder, matrix, x, -radius, -radius, uv[0], uv[3], alpha);
            texVertex(builder, matrix, x, -radius, radius, uv[2], uv[3], alpha);
            texVertex(builder, matrix, x, radius, radius, uv[2], uv[1], alpha);
            texVertex(builder, matrix, x, radius, -radius, uv[0], uv[1], alpha);
        }
    }

    private static void textureFaceY(BufferBuilder builder, Matrix4f matrix, float y, boolean reverse, int tile, int alpha) {
        float radius = Math.abs(y);
        float[] uv = tileUv(tile);
        if (!reverse) {
            texVertex(builder, matrix, -radius, y, radius, uv[0], uv[3], alpha);
            texVertex(builder, matrix, radius, y, radius, uv[2], uv[3], alpha);
            texVertex(builder, matrix, radius, y, -radius, uv[2], uv[1], alpha);
            texVertex(builder, matrix, -radius, y, -radius, uv[0], uv[1], alpha);
        } else {
            texVertex(builder, matrix, -radius, y, -radius, uv[0], uv[3], alpha);
            texVertex(builder, matrix, radius, y, -radius, uv[2], uv[3], alpha);
            texVertex(builder, matrix, radius, y, radius, uv[2], uv[1], alpha);
            texVertex(builder, matrix, -radius, y, radius, uv[0], uv[1], alpha);
        }
    }

    // The skybox texture is a 3x2 atlas; returns {u1, v1, u2, v2} of the given tile.
    private static float[] tileUv(int tile) {
        // Tiles run left to right, then top to bottom: tile 4 is column 1, row 1, giving u from
        // 1/3 to 2/3 and v from 0.5 to 1.0.
        int column = tile % 3;
        int row = tile / 3;
        float u1 = column / 3.0f;
        float v1 = row / 2.0f;
        return new float[] { u1, v1, u1 + 1.0f / 3.0f, v1 + 0.5f };
    }

    private static void texVertex(BufferBuilder builder, Matrix4f matrix, float x, float y, float z, float u, float v, int alpha) {
        builder.m_252986_(matrix, x, y, z).m_7421_(u, v).m_6122_(255, 255, 255, alpha).m_5752_();
    }

    /**
     * Quad from (x1, y1) to (x2, y2); z moves from z1 on the bottom edge to z2 on the top edge,
     * and the cube passes equal values for a flat face.
     */
    private static void colorFace(BufferBuilder builder, Matrix4f matrix, float x1, float y1, float z1, float x2, float y2, float z2, int red, int green, int blue, int alpha) {
        builder.m_252986_(matrix, x1, y1, z1).m_6122_(red, green, blue, alpha).m_5752_();
        builder.m_252986_(matrix, x2, y1, z1).m_6122_(red, green, blue, alpha).m_5752_();
        builder.m_252986_(matrix, x2, y2, z2).m_6122_(red, green, blue, alpha).m_5752_();
        builder.m_252986_(matrix, x1, y2, z2).m_6122_(red, green, blue, alpha).m_5752_();
    }

    private static void colorFaceX(BufferBuilder builder, Matrix4f matrix, float x, float z1, float z2, float y1, float y2, int red, int green, int blue, int alpha) {
        builder.m_252986_(matrix, x, y1, z1).m_6122_(red, green, blue, alpha).m_5752_();
        builder.m_252986_(matrix, x, y1, z2).m_6122_(red, green, blue, alpha).m_5752_();
        builder.m_252986_(matrix, x, y2, z2).m_6122_(red, green, blue, alpha).m_5752_();
        builder.m_252986_(matrix, x, y2, z1).m_6122_(red, green, blue, alpha).m_5752_();
    }

    private static void colorFaceY(BufferBuilder builder, Matrix4f matrix, float y, float x1, float z1, float x2, float z2, int red, int green, int blue, int alpha) {
        builder.m_252986_(matrix, x1, y, z1).m_6122_(red, green, blue, alpha).m_5752_();
        builder.m_252986_(matrix, x2, y, z1).m_6122_(red, green, blue, alpha).m_5752_();
        builder.m_252986_(matrix, x2, y, z2).m_6122_(red, green, blue, alpha).m_5752_();
        builder.m_252986_(matrix, x1, y, z2).m_6122_(red, green, blue, alpha).m_5752_();
    }

    /**
     * The player's setting is saved only on the first call of a run, so the calls made each tick
     * never save OFF over it.
     */
    private static void applyCloudOverride(Minecraft minecraft) {
        if (minecraft == null || minecraft.f_91066_ == null) {
            return;
        }

        CloudStatus current = minecraft.f_91066_.m_232050_().m_231551_();
        if (!cloudOverrideApplied) {
            previousCloudStatus = current;
            cloudOverrideApplied = true;
        }
        if (current != CloudStatus.OFF) {
            minecraft.f_91066_.m_232050_().m_231514_(CloudStatus.OFF);
        }
    }

    /**
     * Puts the saved setting back and also clears the sound flags, so a run that starts later
     * plays its cues from the beginning.
     */
    private static void restoreCloudOverride() {
        if (!cloudOverrideApplied) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91066_ != null) {
            minecraft.f_91066_.m_232050_().m_231514_(previousCloudStatus);
        }
        cloudOverrideApplied = false;
        openingRumblePlayed = false;
        firstThunderPlayed = false;
        secondThunderPlayed = false;
        impactSoundPlayed = false;
    }

    /**
     * Turns a 0 to 1 strength into an 8-bit alpha: 0.5 gives round(127.5) = 128.
     */
    private static int toAlpha(float value) {
        return Mth.m_14045_(Math.round(clamp01(value) * 255.0f), 0, 255);
    }

    private static float clamp01(float value) {
        return Mth.m_14036_(value, 0.0f, 1.0f);
    }

    /**
     * Smoothstep, 3t² - 2t³: 0.25 maps to 0.15625 and 0.5 stays at 0.5, with a flat slope at both
     * ends so fades start and stop gently.
     */
    private static float smooth(float value) {
        float clamped = clamp01(value);
        return clamped * clamped * (3.0f - 2.0f * clamped);
    }

    /**
     * Ends the run and puts back the clouds; the key-tracking state is left as it is.
     */
    private static void reset() {
        active = false;
        startTick = Long.MIN_VALUE;
        durationTicks = CURTAIN_TICKS * 11;
        groundEffectScaleUntilTick = Long.MIN_VALUE;
        restoreCloudOverride();
    }

    /**
     * Forgets any hold in progress, so the next press must come as a fresh edge.
     */
    private static void resetInputDetector() {
        previousUltimateKeyDown = false;
        localChargeValid = false;
        localChargeStartTick = Long.MIN_VALUE;
    }
}
