/*
 * Runs a client-side charge of the ultimate key while a NullifierSwordItem is held, and during a
 * nullification charge draws dark streams converging on one point plus a growing event-horizon
 * billboard there. onClientTick works as a state machine on static fields: a fresh key press with
 * a valid sword starts a charge, and a release, a mode change, a lost sword or an open screen
 * cancels it. renderChargeWorld only reads that state. Progress is ticks since the start divided
 * by 60, clamped to 1. In destruction mode the tick handler instead paces sky flash pulses that
 * speed up as progress rises, and a missing level or player or a level unload clears all state.
 */
package com.Garrenor.cosmicwill.client;

import com.Garrenor.cosmicwill.items.NullifierSwordItem;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "cosmicwill", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NullifierUltimateChargeWorldFx {
    private static final ResourceLocation EVENT_HORIZON = new ResourceLocation("cosmicwill", "textures/environment/nullifier_doom_event_horizon.png");
    /**
     * The streams are built once, at class load, from a fixed seed, so the pattern is identical on
     * every run.
     */
    private static final int STREAM_COUNT = 156;
    private static final Stream[] STREAMS = createStreams();
    /**
     * Y of the convergence point in pose-stack space; each stream ends here and the seed billboard
     * is centred here.
     */
    private static final double TARGET_Y = 60.0D;
    /**
     * Diameter range of the seed billboard, interpolated by progress raised to 1.32.
     */
    private static final float SEED_MIN_DIAMETER = 1.45F;
    private static final float SEED_MAX_DIAMETER = 10.6F;

    /**
     * Key state from the previous end-phase tick, used to detect press and release edges.
     */
    private static boolean previousKeyDown;
    private static boolean charging;
    /**
     * Values of -1 and Long.MIN_VALUE mean no charge is running; cancelCharge puts them back.
     */
    private static int chargingMode = -1;
    private static long chargeStartTick = Long.MIN_VALUE;
    private static long nextDestructionFlashTick = Long.MIN_VALUE;
    /**
     * Keeps the full-charge message to one per charge.
     */
    private static boolean fullChargeMessageShown;

    private NullifierUltimateChargeWorldFx() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the state machine advances once per client tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // With no level or player, state is cleared so a charge cannot outlive the world it
        // started in.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            reset();
            return;
        }

        boolean keyDown = NullifierUltimateKeyMappings.ULTIMATE.m_90857_();
        ItemStack held = findHeldNullifier(minecraft.f_91074_.m_21205_(), minecraft.f_91074_.m_21206_());
        // A charge needs a NullifierSwordItem in either hand, main hand first, and no open
        // screen.
        boolean valid = minecraft.f_91080_ == null && !held.m_41619_() && held.m_41720_() instanceof NullifierSwordItem;
        // Mode is -1 when invalid; that is also chargingMode's idle value, but invalid input
        // already cancels before the modes are compared.
        int mode = valid ? NullifierSwordItem.getMode(held) : -1;
        long now = minecraft.f_91073_.m_46467_();

        // Only a press edge starts a charge, so a key already held when the sword is picked up
        // does nothing until released and pressed again.
        if (keyDown && !previousKeyDown && valid) {
            begin(mode, now);
        }

        // Swapping the sword away, changing its mode or opening a screen mid-charge drops the
        // charge instead of carrying progress over.
        if (charging && keyDown) {
            if (!valid || mode != chargingMode) {
                cancelCharge();
            } else {
                float progress = chargeProgress(now, 0.0F);
                if (chargingMode == NullifierSwordItem.MODE_DESTRUCTION) {
                    updateDestructionWorldFeedback(now, progress);
                } else if (chargingMode == NullifierSwordItem.MODE_NULLIFICATION && progress >= 1.0F && !fullChargeMessageShown) {
                    fullChargeMessageShown = true;
                    minecraft.f_91074_.m_5661_(Component.m_237113_("宇宙等待着你的意志").m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD), true);
                }
            }
        }

        // A release only cancels; nothing is fired from this handler.
        if (!keyDown && previousKeyDown) {
            cancelCharge();
        }

        previousKeyDown = keyDown;
    }

    private static void begin(int mode, long now) {
        charging = true;
        chargingMode = mode;
        chargeStartTick = now;
        fullChargeMessageShown = false;
        // The first destruction pulse comes 7 ticks after the charge starts.
        nextDestructionFlashTick = now + 7L;
    }

    private static void updateDestructionWorldFeedback(long now, float progress) {
        if (now < nextDestructionFlashTick) {
            return;
        }

        NullifierDestructionSkyFlash.triggerChargePulse(progress);

        float pacedProgress = smooth(progress);
        // Interval shrinks from 22 to 3 ticks as smoothed progress rises: progress 0 gives 22,
        // progress 0.5 gives 22 - 9.5 = 12.5, which rounds to 13, and progress 1 gives 3.
        int interval = Mth.m_14045_(Math.round(22.0F - 19.0F * pacedProgress), 3, 22);
        nextDestructionFlashTick = now + interval;
    }

    @SubscribeEvent
    public static void renderChargeWorld(RenderLevelStageEvent event) {
        // Only nullification charges draw here; destruction mode shows its feedback through the
        // sky pulses.
        if (!charging || chargingMode != NullifierSwordItem.MODE_NULLIFICATION || event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            reset();
            return;
        }

        // Adding the partial tick makes progress move smoothly between ticks instead of in 1/60
        // steps.
        float progress = chargeProgress(minecraft.f_91073_.m_46467_(), event.getPartialTick());
        if (progress <= 0.001F) {
            return;
        }
        progress = smooth(progress);

        // Unlike progress, age is unclamped ticks since the start, so the streams keep moving
        // after full charge.
        float age = minecraft.f_91073_.m_46467_() - chargeStartTick + event.getPartialTick();
        PoseStack poseStack = event.getPoseStack();
        Camera camera = event.getCamera();

        // With depth testing and depth writes off, the effect draws over nothing already in the
        // depth buffer and does not hide anything drawn later.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);

        poseStack.m_85836_();
        renderHorizonStreams(poseStack, age, progress);
        renderEventHorizonSeed(poseStack, camera, progress);
        poseStack.m_85849_();

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    private static void renderHorizonStreams(PoseStack poseStack, float age, float progress) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Tesselator tessellator = Tesselator.m_85913_();
        BufferBuilder builder = tessellator.m_85915_();

        RenderSystem.setShader(GameRenderer::m_172811_);
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // A stream's visibility equals its height random in [0,1], so at progress 0 only streams
        // with visibility at most 0.16 show, and all show at progress 1, low-starting streams
        // first.
        float density = 0.16F + 0.84F * progress;
        float timeSpeed = 0.38F + 1.52F * progress;
        for (Stream stream : STREAMS) {
            if (stream.visibility > density) {
                continue;
            }

            double cosAngle = Math.cos(stream.angle);
            double sinAngle = Math.sin(stream.angle);
            double tangentX = -sinAngle;
            double tangentZ = cosAngle;
            // Streams start on a ring of radius 72 to 128 at height 2 to 20. The control point
            // sits at 42% of that radius, shifted along the ring's tangent by up to 29 either way
            // and raised to 33 to 63, which makes the paths swirl inward.
            Point start = new Point(cosAngle * stream.radius, stream.height, sinAngle * stream.radius);
            Point target = new Point(0.0D, TARGET_Y, 0.0D);
            Point control = new Point(
                    cosAngle * stream.radius * 0.42D + tangentX * stream.curve,
                    22.0D + stream.arcHeight,
                    sinAngle * stream.radius * 0.42D + tangentZ * stream.curve
            );

            // cycle wraps in [0,1) and speeds up with progress (timeSpeed 0.38 to 1.90), and the
            // head eases along the curve by smoothstep.
            float cycle = fraction(stream.phase + age * stream.speed * timeSpeed * 0.035F);
            float headT = smooth(cycle);
            // Trail length in curve parameter is 0.04 at progress 0 and 0.225 at progress 1, times
            // trailScale (0.72 to 1.44), so outer streams trail longer.
            float trailFraction = (0.040F + 0.185F * progress) * stream.trailScale;
            float tailT = Math.max(0.0F, headT - trailFraction);
            Point head = quadratic(start, control, target, headT);
            Point tail = quadratic(start, control, target, tailT);

            // Fades in over the first 10% of a cycle and out over the last 14%; e.g. cycle 0.05
            // gives min(0.5, 6.79) = 0.5, and smoothstep(0.5) = 0.5.
            float endFade = smooth(Mth.m_14036_(Math.min(cycle / 0.10F, (1.0F - cycle) / 0.14F), 0.0F, 1.0F));
            float alphaBase = (0.25F + 0.75F * progress) * endFade * (0.72F + 0.28F * stream.trailScale);
            // alphaBase can exceed 1, e.g. 1 × 1 × (0.72 + 0.28 × 1.44) ≈ 1.12, giving 256 before
            // the clamp to 238.
            int alpha = Mth.m_14045_(Math.round(228.0F * alphaBase), 0, 238);
            if (alpha <= 2) {
                continue;
            }
            float width = stream.width * (0.52F + 1.85F * progress) * (0.72F + 0.55F * headT);
            // A wider faint purple ribbon goes down first and the near-black core is drawn over it
            // at full alpha.
            ribbon(builder, matrix, head, tail, width * 1.72F, 0x16, 0x07, 0x1F, Math.round(alpha * 0.58F));
            ribbon(builder, matrix, head, tail, width, 0x01, 0x00, 0x03, alpha);
        }

        // All ribbons of this frame are submitted in a single draw.
        tessellator.m_85914_();
    }

    private static void renderEventHorizonSeed(PoseStack poseStack, Camera camera, float progress) {
        // The seed fades in as progress goes from 0.055 to 0.295; progress here has already been
        // smoothed once by the caller.
        float visible = smooth(Mth.m_14036_((progress - 0.055F) / 0.240F, 0.0F, 1.0F));
        if (visible <= 0.001F) {
            return;
        }
        // E.g. progress 0.5 gives growth ≈ 0.40 and size ≈ 1.45 + 0.40 × 9.15 ≈ 5.1.
        float growth = (float) Math.pow(progress, 1.32D);
        float size = Mth.m_14179_(growth, SEED_MIN_DIAMETER, SEED_MAX_DIAMETER);
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, TARGET_Y, 0.0D);
        // Turn the billboard to face the camera.
        poseStack.m_252781_(camera.m_253121_());
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, EVENT_HORIZON);
        RenderSystem.defaultBlendFunc();

        // A halo 1.32 times wider at no more than 72 alpha (so the 92 clamp is never reached) goes
        // behind the full-alpha core.
        drawBillboard(poseStack, size * 1.32F, Mth.m_14045_(Math.round(visible * 72.0F), 0, 92));
        drawBillboard(poseStack, size, Mth.m_14045_(Math.round(visible * 255.0F), 0, 255));

        poseStack.m_85849_();
    }

    private static void ribbon(BufferBuilder builder, Matrix4f matrix, Point head, Point tail, float width, int red, int green, int blue, int alpha) {
        if (width <= 0.001F || alpha <= 0) {
            return;
        }
        // The ribbon widens across both its own direction and the line from the origin to its
        // midpoint, so it faces a viewer at the origin. World up is the fallback when the segment
        // points along that line.
        Point direction = subtract(head, tail);
        double directionLength = length(direction);
        // Head and tail coincide at cycle start, when headT is 0 and tailT clamps to 0, so nothing
        // is drawn then.
        if (directionLength < 1.0E-5D) {
            return;
        }
        direction = scale(direction, 1.0D / directionLength);
        Point view = normalize(scale(add(head, tail), 0.5D));
        Point side = cross(direction, view);
        if (length(side) < 0.0001D) {
            side = cross(direction, new Point(0.0D, 1.0D, 0.0D));
        }
        side = scale(normalize(side), width * 0.5D);

        Point tailLeft = subtract(tail, side);
        Point tailRight = add(tail, side);
        Point headRight = add(head, side);
        Point headLeft = subtract(head, side);

        // Corners go round the quad in order; culling is disabled by the caller, so the winding
        // does not hide either face.
        vertex(builder, matrix, tailLeft, red, green, blue, alpha);
        vertex(builder, matrix, tailRight, red, green, blue, alpha);
        vertex(builder, matrix, headRight, red, green, blue, alpha);
        vertex(builder, matrix, headLeft, red, green, blue, alpha);
    }

    private static void drawBillboard(PoseStack poseStack, float size, int alpha) {
        if (size <= 0.001F || alpha <= 0) {
            return;
        }
        float half = size * 0.5F;
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Tesselator tessellator = Tesselator.m_85913_();
        BufferBuilder builder = tessellator.m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        builder.m_252986_(matrix, -half, -half, 0.0F).m_7421_(0.0F, 1.0F).m_6122_(255, 255, 255, alpha).m_5752_();
        builder.m_252986_(matrix, half, -half, 0.0F).m_7421_(1.0F, 1.0F).m_6122_(255, 255, 255, alpha).m_5752_();
        builder.m_252986_(matrix, half, half, 0.0F).m_7421_(1.0F, 0.0F).m_6122_(255, 255, 255, alpha).m_5752_();
        builder.m_252986_(matrix, -half, half, 0.0F).m_7421_(0.0F, 0.0F).m_6122_(255, 255, 255, alpha).m_5752_();
        tessellator.m_85914_();
    }

    private static void vertex(BufferBuilder builder, Matrix4f matrix, Point point, int red, int green, int blue, int alpha) {
        builder.m_252986_(matrix, (float) point.x, (float) point.y, (float) point.z).m_6122_(red, green, blue, alpha).m_5752_();
    }

    /**
     * E.g. 30 ticks plus partial 0.5 gives 30.5 / 60 ≈ 0.508.
     */
    private static float chargeProgress(long now, float partialTick) {
        if (!charging || chargeStartTick == Long.MIN_VALUE) {
            return 0.0F;
        }
        return Mth.m_14036_((now - chargeStartTick + partialTick) / 60.0F, 0.0F, 1.0F);
    }

    private static ItemStack findHeldNullifier(ItemStack mainHand, ItemStack offHand) {
        // The main hand is checked first, so its sword's mode wins when both hands hold one.
        if (mainHand.m_41720_() instanceof NullifierSwordItem) {
            return mainHand;
        }
        if (offHand.m_41720_() instanceof NullifierSwordItem) {
            return offHand;
        }
        return ItemStack.f_41583_;
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Resetting on unload keeps a charge from one level from carrying into the next.
        if (event.getLevel().m_5776_()) {
            reset();
        }
    }

    /**
     * previousKeyDown is kept here so release and press edges are still seen; reset also clears
     * it.
     */
    private static void cancelCharge() {
        charging = false;
        chargingMode = -1;
        chargeStartTick = Long.MIN_VALUE;
        nextDestructionFlashTick = Long.MIN_VALUE;
        fullChargeMessageShown = false;
    }

    private static void reset() {
        previousKeyDown = false;
        cancelCharge();
    }

    private static Stream[] createStreams() {
        Stream[] streams = new Stream[STREAM_COUNT];
        // Each stream takes eight successive states in a fixed order, so reordering the draws
        // reshuffles every stream.
        long state = 0x6A09E667F3BCC909L;
        for (int i = 0; i < streams.length; i++) {
            state = next(state);
            float angleRand = unit(state);
            state = next(state);
            float radiusRand = unit(state);
            state = next(state);
            float heightRand = unit(state);
            state = next(state);
            float speedRand = unit(state);
            state = next(state);
            float phaseRand = unit(state);
            state = next(state);
            float curveRand = unit(state);
            state = next(state);
            float arcRand = unit(state);
            state = next(state);
            float widthRand = unit(state);
            // trailScale reuses radiusRand and visibility reuses heightRand, so outer streams
            // trail longer and low streams appear first.
            streams[i] = new Stream(
                    angleRand * Math.PI * 2.0D,
                    72.0D + radiusRand * 56.0D,
                    2.0D + heightRand * 18.0D,
                    0.62F + speedRand * 1.08F,
                    phaseRand,
                    (curveRand - 0.5F) * 58.0D,
                    11.0D + arcRand * 30.0D,
                    0.22F + widthRand * 0.54F,
                    0.72F + radiusRand * 0.72F,
                    heightRand
            );
        }
        return streams;
    }

    private static long next(long state) {
        // A linear congruential step; long overflow wraps the result modulo 2^64.
        return state * 6364136223846793005L + 1442695040888963407L;
    }

    private static float unit(long state) {
        // Takes bits 40 to 63 and divides by 2^24 - 1, so results cover [0,1] with both ends
        // included.
        return ((state >>> 40) & 0x00FFFFFFL) / 16777215.0F;
    }

    /**
     * Quadratic Bézier: t = 0 gives start, t = 1 gives end, and the three weights always sum to 1.
     */
    private static Point quadratic(Point start, Point control, Point end, float t) {
        double inverse = 1.0D - t;
        double startWeight = inverse * inverse;
        double controlWeight = 2.0D * inverse * t;
        double endWeight = t * t;
        return new Point(
                start.x * startWeight + control.x * controlWeight + end.x * endWeight,
                start.y * startWeight + control.y * controlWeight + end.y * endWeight,
                start.z * startWeight + control.z * controlWeight + end.z * endWeight
        );
    }

    private static Point add(Point left, Point right) {
        return new Point(left.x + right.x, left.y + right.y, left.z + right.z);
    }

    private static Point subtract(Point left, Point right) {
        return new Point(left.x - right.x, left.y - right.y, left.z - right.z);
    }

    private static Point scale(Point point, double scale) {
        return new Point(point.x * scale, point.y * scale, point.z * scale);
    }

    private static Point cross(Point left, Point right) {
        return new Point(
                left.y * right.z - left.z * right.y,
                left.z * right.x - left.x * right.z,
                left.x * right.y - left.y * right.x
        );
    }

    private static double length(Point point) {
        return Math.sqrt(point.x * point.x + point.y * point.y + point.z * point.z);
    }

    private static Point normalize(Point point) {
        double length = length(point);
        if (length < 1.0E-6D) {
            // Returns a fixed unit vector instead of dividing by a near-zero length.
            return new Point(0.0D, 0.0D, 1.0D);
        }
        return scale(point, 1.0D / length);
    }

    private static float smooth(float value) {
        float clamped = Mth.m_14036_(value, 0.0F, 1.0F);
        // Smoothstep on the clamped value; e.g. 0.25 gives 0.0625 × 2.5 = 0.15625.
        return clamped * clamped * (3.0F - 2.0F * clamped);
    }

    private static float fraction(float value) {
        // Floor-based, so negative inputs also land in [0,1): -0.25 gives 0.75.
        return value - (float) Math.floor(value);
    }

    /**
     * Per-stream constants from createStreams: angle in radians, radius, starting height, speed
     * factor, phase in [0,1], tangent offset, control-point rise, base width, trail scale and
     * visibility threshold.
     */
    private record Stream(
            double angle,
            double radius,
            double height,
            float speed,
            float phase,
            double curve,
            double arcHeight,
            float width,
            float trailScale,
            float visibility
    ) {
    }

    private record Point(double x, double y, double z) {
    }
}
