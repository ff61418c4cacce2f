/*
 * On every other client tick, this scans the block entities in loaded chunks around the player for
 * miniature stars. For each star within 40 blocks, in front of the view and not hidden by a block,
 * it sends a glare intensity to MiniatureStarGlareState.record. The tick handler does the chunk
 * sweep, and recordVisibleStar does the per-star tests and the math. Intensity falls off with
 * distance and rises as the star nears the centre of view. Several stars can each record a value
 * in the same tick.
 */
package com.Garrenor.cosmicwill.client;

import com.Garrenor.cosmicwill.blockentity.MiniatureStarBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cosmicwill", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class MiniatureStarExtendedGlareEvents {
    private static final double MAX_DISTANCE = 40.0D;
    /**
     * Stored squared so the range test can compare against the squared length and skip a square
     * root.
     */
    private static final double MAX_DISTANCE_SQUARED = MAX_DISTANCE * MAX_DISTANCE;
    /**
     * Three chunks each way gives a 7 by 7 grid of 49 chunks. From anywhere in the centre chunk,
     * that grid reaches at least 48 blocks, which covers the 40-block range.
     */
    private static final int CHUNK_RADIUS = 3;

    private MiniatureStarExtendedGlareEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase passes, so the sweep runs at most once per game tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        LocalPlayer player = minecraft.f_91074_;
        // Scan only every other tick to keep the chunk sweep cheap.
        if (level == null || player == null || (player.f_19797_ % 2) != 0) {
            return;
        }

        Vec3 eye = player.m_146892_();
        // The look vector is normalised so that its dot product with the normalised direction is
        // the cosine of the angle off-centre.
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        int centerChunkX = player.m_146902_().f_45578_;
        int centerChunkZ = player.m_146902_().f_45579_;

        for (int chunkX = centerChunkX - CHUNK_RADIUS; chunkX <= centerChunkX + CHUNK_RADIUS; chunkX++) {
            for (int chunkZ = centerChunkZ - CHUNK_RADIUS; chunkZ <= centerChunkZ + CHUNK_RADIUS; chunkZ++) {
                if (!level.m_7232_(chunkX, chunkZ)) {
                    continue;
                }

                LevelChunk chunk = level.m_6325_(chunkX, chunkZ);
                for (BlockEntity blockEntity : chunk.m_62954_().values()) {
                    if (!(blockEntity instanceof MiniatureStarBlockEntity)) {
                        continue;
                    }

                    recordVisibleStar(level, player, eye, look, blockEntity.m_58899_());
                }
            }
        }
    }

    private static void recordVisibleStar(ClientLevel level, LocalPlayer player, Vec3 eye, Vec3 look, BlockPos starPos) {
        Vec3 center = Vec3.m_82512_(starPos);
        Vec3 direction = center.m_82546_(eye);
        double distanceSquared = direction.m_82556_();
        // The lower bound skips a star whose centre is at the eye, where normalising a near-zero
        // direction would be meaningless.
        if (distanceSquared > MAX_DISTANCE_SQUARED || distanceSquared < 0.0001D) {
            return;
        }

        double alignment = look.m_82526_(direction.m_82541_());
        // A cosine of 0.02 is about 89 degrees off the view line, so only stars in roughly the
        // front half of the view go on.
        if (alignment <= 0.02D) {
            return;
        }

        // The ray runs from the eye to the star's centre against visual block shapes and ignores
        // fluids. The star counts as visible if the ray misses everything or its first hit is the
        // star's own block.
        BlockHitResult hit = level.m_45547_(new ClipContext(
                eye,
                center,
                ClipContext.Block.VISUAL,
                ClipContext.Fluid.NONE,
                player
        ));
        if (hit.m_6662_() != HitResult.Type.MISS && !hit.m_82425_().equals(starPos)) {
            return;
        }

        double distance = Math.sqrt(distanceSquared);
        // Distance factor falls linearly from 1 at 0.65 blocks to 0 at 40. For example, at 20
        // blocks it is 1 − 19.35/39.35, about 0.508.
        float distanceFactor = 1.0F - Mth.m_14036_((float) ((distance - 0.65D) / (MAX_DISTANCE - 0.65D)), 0.0F, 1.0F);
        // Alignment is rescaled so that 0.02 maps to 0 and 0.90 or more maps to 1. For example, an
        // alignment of 0.46 gives 0.5.
        float alignmentFactor = Mth.m_14036_((float) ((alignment - 0.02D) / 0.88D), 0.0F, 1.0F);
        // The bracket runs from 0.48 off to the side up to 1.10 dead centre. A head-on star at 20
        // blocks gives 0.508 × 1.10, about 0.559.
        float intensity = distanceFactor * (0.48F + 0.62F * alignmentFactor);
        // Boosted by 1.12 and capped at 1. The example above becomes about 0.626.
        MiniatureStarGlareState.record(Mth.m_14036_(intensity * 1.12F, 0.0F, 1.0F));
    }
}
