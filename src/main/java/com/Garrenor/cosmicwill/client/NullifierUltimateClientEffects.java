/*
 * Draws short-lived, client-side visual and audio effects at target positions received from the
 * server. accept() turns each target into a timed Effect in the shared static EFFECTS list, plays
 * one listener sound per mode per game tick, and plays positional strike sounds and impact
 * particles for a sample of targets. onClientTick adds one to each effect's age at the end of
 * every tick and drops it once it reaches its lifetime. onRenderLevel reads the same list every
 * frame, draws a vertical beam for MODE_DESTRUCTION or a camera-facing black disc for any other
 * mode, then flushes every render type it used. onLevelUnload clears the list and the per-mode
 * sound guards.
 */
package com.Garrenor.cosmicwill.client;

import com.Garrenor.cosmicwill.network.NullifierUltimateEffectPacket;
import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;
import com.Garrenor.cosmicwill.sound.CWSoundEvents;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "cosmicwill", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NullifierUltimateClientEffects {
    /**
     * Textures for the five effect layers; each has its own render type, and onRenderLevel ends
     * every one of those batches at the end of each frame.
     */
    private static final ResourceLocation WHITE_RECT = new ResourceLocation("cosmicwill", "textures/misc/nullifier_white_rect.png");
    private static final ResourceLocation BLACK_HOLE = new ResourceLocation("cosmicwill", "textures/misc/nullifier_black_hole.png");
    private static final ResourceLocation BLACK_SMOKE = new ResourceLocation("cosmicwill", "textures/misc/nullifier_black_smoke.png");
    private static final ResourceLocation COSMIC_BEAM = new ResourceLocation("cosmicwill", "textures/misc/nullifier_cosmic_beam.png");
    private static final ResourceLocation IMPACT_RING = new ResourceLocation("cosmicwill", "textures/misc/nullifier_impact_ring.png");
    private static final RenderType WHITE_TYPE = RenderType.m_234338_(WHITE_RECT);
    private static final RenderType BLACK_TYPE = RenderType.m_110473_(BLACK_HOLE);
    private static final RenderType BLACK_SMOKE_TYPE = RenderType.m_110473_(BLACK_SMOKE);
    private static final RenderType COSMIC_BEAM_TYPE = RenderType.m_234338_(COSMIC_BEAM);
    private static final RenderType IMPACT_RING_TYPE = RenderType.m_234338_(IMPACT_RING);

    /**
     * Live effects. accept appends to this list, onClientTick ages and removes entries,
     * onRenderLevel reads it, and a client level unload empties it.
     */
    private static final List<Effect> EFFECTS = new ArrayList<>();

    /**
     * Game tick at which each mode last played its sound at the listener. It starts at
     * Long.MIN_VALUE so the first comparison with a level's game time does not match.
     */
    private static long lastDestructionEarTick = Long.MIN_VALUE;
    private static long lastNullificationEarTick = Long.MIN_VALUE;

    private NullifierUltimateClientEffects() {
    }

    /**
     * Effects are queued before the level check, so they are kept even when no level is loaded and
     * the sounds and particles are skipped. An empty target list queues nothing and returns at
     * that check. Destruction effects last 22 ticks and all others last 24.
     */
    public static void accept(int mode, List<NullifierUltimateEffectPacket.EffectTarget> targets) {
        int lifetime = mode == NullifierUltimateNetwork.MODE_DESTRUCTION ? 22 : 24;
        for (NullifierUltimateEffectPacket.EffectTarget target : targets) {
            EFFECTS.add(new Effect(target.position(), target.width(), target.height(), mode, lifetime));
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (level == null || targets.isEmpty()) {
            return;
        }

        playEarSound(minecraft, level, mode);

        // Limit positional sounds and particles to roughly 24 targets
        int stride = Math.max(1, (targets.size() + 23) / 24);
        for (int i = 0; i < targets.size(); i += stride) {
            Vec3 position = targets.get(i).position();
            if (mode == NullifierUltimateNetwork.MODE_DESTRUCTION) {
                spawnDestructionImpact(level, position);
            }
            SoundEvent sound = mode == NullifierUltimateNetwork.MODE_DESTRUCTION ? CWSoundEvents.destructionStrike() : CWSoundEvents.nullificationStrike();
            // The strike sound may be null. In that case only the positional sound is skipped, and
            // destruction particles still spawn.
            if (sound != null) {
                float volume = mode == NullifierUltimateNetwork.MODE_DESTRUCTION ? 1.28F : 0.54F;
                // The pitch is randomised per target, within 1.02–1.12 for destruction and
                // 0.88–0.96 otherwise, so repeated strikes do not sound identical.
                float pitch = mode == NullifierUltimateNetwork.MODE_DESTRUCTION
                        ? 1.02F + level.f_46441_.m_188501_() * 0.1F
                        : 0.88F + level.f_46441_.m_188501_() * 0.08F;
                level.m_7785_(position.f_82479_, position.f_82480_, position.f_82481_, sound, SoundSource.PLAYERS, volume, pitch, false);
            }
        }
    }

    /**
     * Adds two particles just above the feet, then a ring of 10 particles. Each ring particle sits
     * at an even angle with up to 0.2 rad of jitter, has an outward horizontal speed of 0.10–0.26
     * and an upward speed of 0.08–0.24.
     */
    private static void spawnDestructionImpact(ClientLevel level, Vec3 feet) {
        level.m_7106_(ParticleTypes.f_123747_, feet.f_82479_, feet.f_82480_ + 0.08D, feet.f_82481_, 0.0D, 0.0D, 0.0D);
        level.m_7106_(ParticleTypes.f_123813_, feet.f_82479_, feet.f_82480_ + 0.12D, feet.f_82481_, 0.0D, 0.0D, 0.0D);
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * 2.0D * i / 10.0D + level.f_46441_.m_188500_() * 0.2D;
            double speed = 0.10D + level.f_46441_.m_188500_() * 0.16D;
            level.m_7106_(ParticleTypes.f_123810_, feet.f_82479_, feet.f_82480_ + 0.10D, feet.f_82481_,
                    Math.cos(angle) * speed, 0.08D + level.f_46441_.m_188500_() * 0.16D, Math.sin(angle) * speed);
        }
    }

    /**
     * Plays at the local player's position and needs a player. The tick guard means several
     * packets for the same mode within one game tick produce only one ear sound. Destruction
     * layers three sounds at once, while other modes play a single one.
     */
    private static void playEarSound(Minecraft minecraft, ClientLevel level, int mode) {
        if (minecraft.f_91074_ == null) {
            return;
        }
        // Each mode has its own guard, so a destruction and a nullification packet in the same
        // tick each still play.
        long tick = level.m_46467_();
        if (mode == NullifierUltimateNetwork.MODE_DESTRUCTION) {
            if (lastDestructionEarTick == tick || CWSoundEvents.destructionStrike() == null) {
                return;
            }
            lastDestructionEarTick = tick;
            level.m_7785_(minecraft.f_91074_.m_20185_(), minecraft.f_91074_.m_20188_(), minecraft.f_91074_.m_20189_(),
                    CWSoundEvents.destructionStrike(), SoundSource.PLAYERS, 1.62F, 0.88F, false);
            level.m_7785_(minecraft.f_91074_.m_20185_(), minecraft.f_91074_.m_20188_(), minecraft.f_91074_.m_20189_(),
                    SoundEvents.f_12090_, SoundSource.PLAYERS, 1.72F, 0.66F, false);
            level.m_7785_(minecraft.f_91074_.m_20185_(), minecraft.f_91074_.m_20188_(), minecraft.f_91074_.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 1.35F, 0.70F, false);
        } else {
            if (lastNullificationEarTick == tick || CWSoundEvents.nullificationStrike() == null) {
                return;
            }
            lastNullificationEarTick = tick;
            level.m_7785_(minecraft.f_91074_.m_20185_(), minecraft.f_91074_.m_20188_(), minecraft.f_91074_.m_20189_(),
                    CWSoundEvents.nullificationStrike(), SoundSource.PLAYERS, 0.84F, 0.82F, false);
        }
    }

    /**
     * Only the END phase advances ages, so each effect ages once per tick. With a lifetime of 22,
     * an effect is rendered at ages 0–21 and is removed on the increment that reaches 22.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || Minecraft.m_91087_().m_91104_()) {
            return;
        }
        Iterator<Effect> iterator = EFFECTS.iterator();
        while (iterator.hasNext()) {
            Effect effect = iterator.next();
            effect.age++;
            if (effect.age >= effect.lifetime) {
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Only a client level unload resets state. The guards go back to Long.MIN_VALUE, so the
        // next world's first ear sound is never suppressed by a stale tick.
        if (event.getLevel() instanceof ClientLevel) {
            EFFECTS.clear();
            lastDestructionEarTick = Long.MIN_VALUE;
            lastNullificationEarTick = Long.MIN_VALUE;
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Drawing happens after particles and does nothing when no effects are live.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || EFFECTS.isEmpty()) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        Camera camera = event.getCamera();
        Vec3 cameraPos = camera.m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        float partialTick = event.getPartialTick();

        for (Effect effect : EFFECTS) {
            double distanceSquared = effect.position.m_82557_(cameraPos);
            // 65536 is 256 squared, so effects more than 256 blocks from the camera are skipped.
            if (distanceSquared > 65536.0D) {
                continue;
            }
            // The partial tick smooths motion between ticks. For example, age 11 with partial 0.5
            // and lifetime 22 gives a progress of about 0.52.
            float progress = (effect.age + partialTick) / effect.lifetime;
            if (effect.mode == NullifierUltimateNetwork.MODE_DESTRUCTION) {
                renderBeam(effect, progress, distanceSquared, cameraPos, poseStack, buffers);
            } else {
                renderBlackHole(effect, progress, distanceSquared, camera, cameraPos, poseStack, buffers);
            }
        }
        // Every used type is flushed explicitly so all batches are drawn during this stage rather
        // than later.
        buffers.m_109912_(WHITE_TYPE);
        buffers.m_109912_(COSMIC_BEAM_TYPE);
        buffers.m_109912_(IMPACT_RING_TYPE);
        buffers.m_109912_(BLACK_TYPE);
        buffers.m_109912_(BLACK_SMOKE_TYPE);
    }

    /**
     * Alpha eases in over the first sixth of the lifetime and out from progress 0.58 to 1. Example
     * with effect.width 2: bodyWidth = max(1.30, 1.72) = 1.72, and width starts at 1.72 +
     * max(0.38, 0.946) ≈ 2.67, narrowing to 1.72 at the end. The beam reaches 64 blocks above the
     * effect's height.
     */
    private static void renderBeam(Effect effect, float progress, double distanceSquared, Vec3 cameraPos, PoseStack poseStack, MultiBufferSource buffers) {
        float appear = smooth(Math.min(1.0F, progress * 6.0F));
        float fade = 1.0F - smooth(Math.max(0.0F, (progress - 0.58F) / 0.42F));
        float alpha = appear * fade;
        float bodyWidth = Math.max(1.30F, effect.width * 0.86F);
        float width = bodyWidth + (1.0F - progress) * Math.max(0.38F, bodyWidth * 0.55F);
        float bottom = 0.012F;
        float top = effect.height + 64.0F;

        poseStack.m_85836_();
        // Translating by position minus camera keeps the vertex coordinates small and relative to
        // the view.
        poseStack.m_85837_(effect.position.f_82479_ - cameraPos.f_82479_, effect.position.f_82480_ - cameraPos.f_82480_, effect.position.f_82481_ - cameraPos.f_82481_);

        // Each consumer is fetched right before it is drawn into: the buffer source ends the last
        // render type's batch when another type is asked for.
        // Three planes 60 degrees apart give six faces around the vertical axis.
        for (int plane = 0; plane < 3; plane++) {
            poseStack.m_85836_();
            poseStack.m_252781_(Axis.f_252436_.m_252977_(plane * 60.0F));
            drawVerticalPlane(poseStack, buffers.m_6299_(WHITE_TYPE), width * 1.18F, bottom, top, 0.0F, alpha * 0.42F, 1.0F);
            // The beam texture repeats once per 8 units, with a minimum of 2 repeats. A height of
            // 2 gives a top of 66 and about 8.25 repeats. The 0.006 offset separates this layer
            // from the white plane.
            drawVerticalPlane(poseStack, buffers.m_6299_(COSMIC_BEAM_TYPE), width * 0.76F, bottom, top, 0.006F, alpha * 0.92F, Math.max(2.0F, (top - bottom) / 8.0F));
            poseStack.m_85849_();
        }

        // The ground ring appears within the first twelfth of the lifetime, starts fading at 0.30
        // and is gone by 0.88. It grows by up to 5.5 beyond 1.8 times the beam width.
        float impactAppear = smooth(Math.min(1.0F, progress * 12.0F));
        float impactFade = 1.0F - smooth(Math.max(0.0F, (progress - 0.30F) / 0.58F));
        float impactAlpha = impactAppear * impactFade;
        float impactSize = width * 1.80F + smooth(progress) * 5.50F;
        drawHorizontalPlane(poseStack, buffers.m_6299_(IMPACT_RING_TYPE), impactSize, bottom + 0.025F, impactAlpha);
        // A second, smaller ring is turned 45° and lifted 0.01 above the first so the two do not
        // overlap in depth.
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(45.0F));
        drawHorizontalPlane(poseStack, buffers.m_6299_(IMPACT_RING_TYPE), impactSize * 0.68F, bottom + 0.035F, impactAlpha * 0.72F);
        poseStack.m_85849_();

        // Fragment budget by distance: 18 within 64 blocks (4096 = 64²), 12 within 128 blocks
        // (16384 = 128²), and 7 beyond that. The count starts at 8 plus the floor of the height
        // and is clamped by these bounds.
        int maxPieces = distanceSquared < 4096.0D ? 18 : distanceSquared < 16384.0D ? 12 : 7;
        int pieces = Mth.m_14045_(8 + Mth.m_14143_(effect.height), 8, maxPieces);
        float fragmentHeight = Math.min(36.0F, effect.height + 24.0F);
        for (int i = 0; i < pieces; i++) {
            // Each fragment's phase loops from 0 to 1 and is offset by 0.173 per index, so
            // fragments rise in a staggered stream up to at most 36 blocks. Angles step by 137.5°
            // to spread them around the beam, and the whole set turns 420° over the lifetime.
            float phase = fraction(progress * 2.8F + i * 0.173F);
            float y = bottom + phase * fragmentHeight;
            float angle = i * 137.5F + progress * 420.0F;
            float radius = Math.max(0.65F, effect.width * 0.32F) + (i % 4) * 0.18F;
            poseStack.m_85836_();
            poseStack.m_85837_(Math.cos(Math.toRadians(angle)) * radius, y, Math.sin(Math.toRadians(angle)) * radius);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-angle));
            // Fragments fade as they rise, keeping 45% of the beam alpha at the top of the loop.
            drawSmallRect(poseStack, buffers.m_6299_(WHITE_TYPE), 0.12F, 0.72F, alpha * (1.0F - phase * 0.55F));
            poseStack.m_85849_();
        }
        poseStack.m_85849_();
    }

    /**
     * Alpha eases in over the first seventh of the lifetime and fades out from 0.62. The pulse is
     * sin(progress × lifetime × 0.9), which is about sin(0.9 × age in ticks), scaling the size by
     * ±12%. Example: width 0.6 and height 1.8 give 1.17, which is clamped up to a baseSize of 2.
     */
    private static void renderBlackHole(Effect effect, float progress, double distanceSquared, Camera camera, Vec3 cameraPos, PoseStack poseStack, MultiBufferSource buffers) {
        float appear = smooth(Math.min(1.0F, progress * 7.0F));
        float fade = 1.0F - smooth(Math.max(0.0F, (progress - 0.62F) / 0.38F));
        float alpha = appear * fade;
        float pulse = 1.0F + 0.12F * (float) Math.sin(progress * effect.lifetime * 0.90F);
        float collisionDiameter = Math.max(effect.width, effect.height);
        float baseSize = Mth.m_14036_(collisionDiameter * 0.65F, 2.0F, 32.0F);
        int layers = distanceSquared < 4096.0D ? 3 : distanceSquared < 16384.0D ? 2 : 1;

        poseStack.m_85836_();
        poseStack.m_85837_(effect.position.f_82479_ - cameraPos.f_82479_, effect.position.f_82480_ - cameraPos.f_82480_, effect.position.f_82481_ - cameraPos.f_82481_);
        // Applying the camera rotation makes the later XY quads face the viewer.
        poseStack.m_252781_(camera.m_253121_());

        // One consumer is enough because only this render type is drawn until the smoke type is
        // requested after the loop.
        VertexConsumer consumer = buffers.m_6299_(BLACK_TYPE);
        for (int layer = 0; layer < layers; layer++) {
            poseStack.m_85836_();
            // Each layer spins about the view axis at its own rate, 260°, 350° or 440° over the
            // lifetime, with a 60° offset per layer. Outer layers are larger and fainter.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(progress * (260.0F + layer * 90.0F) + layer * 60.0F));
            float size = baseSize * (0.86F + layer * 0.20F) * pulse;
            drawBillboard(poseStack, consumer, size, alpha * (1.0F - layer * 0.16F));
            poseStack.m_85849_();
        }

        if (progress > 0.68F) {
            renderAnnihilationBurst(effect, progress, distanceSquared, baseSize, poseStack, buffers.m_6299_(BLACK_SMOKE_TYPE));
        }
        poseStack.m_85849_();
    }

    /**
     * The phase runs from 0 to 1 over the last 32% of the lifetime, and sin(phase·π) makes alpha
     * rise to 0.78 and fall back to 0. The angle uses the whole-tick age, so pieces turn in 19°
     * steps per tick. Pieces drift outward to 28–40% of baseSize.
     */
    private static void renderAnnihilationBurst(Effect effect, float progress, double distanceSquared, float baseSize, PoseStack poseStack, VertexConsumer consumer) {
        float phase = smooth((progress - 0.68F) / 0.32F);
        float alpha = (float) Math.sin(phase * Math.PI) * 0.78F;
        int pieces = distanceSquared < 4096.0D ? 10 : distanceSquared < 16384.0D ? 6 : 3;
        for (int i = 0; i < pieces; i++) {
            float angle = i * 137.507F + effect.age * 19.0F;
            float radius = baseSize * (0.08F + phase * (0.28F + (i % 3) * 0.06F));
            float x = (float) Math.cos(Math.toRadians(angle)) * radius;
            float y = (float) Math.sin(Math.toRadians(angle)) * radius;
            float width = Math.max(0.12F, baseSize * (0.035F + (i % 2) * 0.012F));
            float height = width * (1.8F + (i % 3) * 0.35F);
            poseStack.m_85836_();
            poseStack.m_252880_(x, y, 0.015F + (i % 2) * 0.008F);
            poseStack.m_252781_(Axis.f_252403_.m_252977_(angle + phase * 150.0F));
            // Later pieces are dimmer. With 10 pieces, the last one gets 1 − 9 × 0.035 = 0.685 of
            // the alpha.
            drawSmallRect(poseStack, consumer, width, height, alpha * (1.0F - i * 0.035F));
            poseStack.m_85849_();
        }
    }

    /**
     * Emits the same rectangle twice with opposite winding so it shows from both sides. v runs
     * from vTiles at the bottom to 0 at the top, which repeats the texture vertically.
     */
    private static void drawVerticalPlane(PoseStack poseStack, VertexConsumer consumer, float width, float minY, float maxY, float z, float alpha, float vTiles) {
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        float half = width * 0.5F;
        vertex(consumer, matrix, normal, -half, minY, z, 0.0F, vTiles, alpha);
        vertex(consumer, matrix, normal, half, minY, z, 1.0F, vTiles, alpha);
        vertex(consumer, matrix, normal, half, maxY, z, 1.0F, 0.0F, alpha);
        vertex(consumer, matrix, normal, -half, maxY, z, 0.0F, 0.0F, alpha);
        vertex(consumer, matrix, normal, half, minY, z, 1.0F, vTiles, alpha);
        vertex(consumer, matrix, normal, -half, minY, z, 0.0F, vTiles, alpha);
        vertex(consumer, matrix, normal, -half, maxY, z, 0.0F, 0.0F, alpha);
        vertex(consumer, matrix, normal, half, maxY, z, 1.0F, 0.0F, alpha);
    }

    private static void drawSmallRect(PoseStack poseStack, VertexConsumer consumer, float width, float height, float alpha) {
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        float halfWidth = width * 0.5F;
        float halfHeight = height * 0.5F;
        quad(consumer, matrix, normal,
                -halfWidth, -halfHeight, 0.0F,
                halfWidth, -halfHeight, 0.0F,
                halfWidth, halfHeight, 0.0F,
                -halfWidth, halfHeight, 0.0F,
                alpha);
    }

    /**
     * Two quads with reversed winding make the ground plane visible from above and below.
     */
    private static void drawHorizontalPlane(PoseStack poseStack, VertexConsumer consumer, float size, float y, float alpha) {
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        float half = size * 0.5F;
        quad(consumer, matrix, normal,
                -half, y, -half,
                half, y, -half,
                half, y, half,
                -half, y, half,
                alpha);
        quad(consumer, matrix, normal,
                -half, y, half,
                half, y, half,
                half, y, -half,
                -half, y, -half,
                alpha);
    }

    private static void drawBillboard(PoseStack poseStack, VertexConsumer consumer, float size, float alpha) {
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        float half = size * 0.5F;
        quad(consumer, matrix, normal,
                -half, -half, 0.0F,
                half, -half, 0.0F,
                half, half, 0.0F,
                -half, half, 0.0F,
                alpha);
    }

    /**
     * The corners map to texture coordinates (0,1), (1,1), (1,0) and (0,0) in order, so the whole
     * texture is stretched across the quad.
     */
    private static void quad(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal,
                             float x0, float y0, float z0,
                             float x1, float y1, float z1,
                             float x2, float y2, float z2,
                             float x3, float y3, float z3,
                             float alpha) {
        vertex(consumer, matrix, normal, x0, y0, z0, 0.0F, 1.0F, alpha);
        vertex(consumer, matrix, normal, x1, y1, z1, 1.0F, 1.0F, alpha);
        vertex(consumer, matrix, normal, x2, y2, z2, 1.0F, 0.0F, alpha);
        vertex(consumer, matrix, normal, x3, y3, z3, 0.0F, 0.0F, alpha);
    }

    /**
     * Every vertex is white with the given alpha and uses fixed overlay and light values. The
     * normal always points up in local space, whatever the plane's orientation.
     */
    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, float x, float y, float z, float u, float v, float alpha) {
        consumer.m_252986_(matrix, x, y, z)
                .m_85950_(1.0F, 1.0F, 1.0F, alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    /**
     * This is smoothstep on the input clamped to 0–1. For example, 0.25 gives 0.15625, and 0.5
     * gives 0.5.
     */
    private static float smooth(float value) {
        float clamped = Math.max(0.0F, Math.min(1.0F, value));
        return clamped * clamped * (3.0F - 2.0F * clamped);
    }

    /**
     * Returns the part above the floor. For example, 2.3 gives about 0.3, and −0.25 gives 0.75.
     */
    private static float fraction(float value) {
        return value - (float) Math.floor(value);
    }

    /**
     * One queued visual. Every field except age is fixed at creation, and age is advanced only by
     * onClientTick.
     */
    private static final class Effect {
        private final Vec3 position;
        private final float width;
        private final float height;
        private final int mode;
        private final int lifetime;
        private int age;

        private Effect(Vec3 position, float width, float height, int mode, int lifetime) {
            this.position = position;
            this.width = width;
            this.height = height;
            this.mode = mode;
            this.lifetime = lifetime;
        }
    }
}
