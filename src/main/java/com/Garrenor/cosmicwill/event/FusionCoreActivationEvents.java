/*
 * Turns a finished 3×3×3 build, a fusion core with stellar shell blocks in all 26 surrounding
 * positions, into a miniature star through a timed sequence. When a player places a block, nearby
 * positions are checked for a complete build and the player gets a hint. A call to tryActivate
 * clears the core and records an Activation in the per-level ACTIVE map, keyed by the center's
 * packed position. Each server level tick then moves every recorded activation through a beam, a
 * shell collapse and star formation. An activation is dropped once the star block is set and the
 * advancement is awarded.
 */
package com.Garrenor.cosmicwill.event;

import com.Garrenor.cosmicwill.registry.CWBlocks;
import com.Garrenor.cosmicwill.util.CWAdvancementHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cosmicwill", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FusionCoreActivationEvents {
    /**
     * Number of ticks the beam column plays; the collapse fires on the first processed tick whose
     * age reaches this.
     */
    private static final int BEAM_TICKS = 30;
    /**
     * Age at which the star is placed: with start tick 1000 the beam runs over 1000–1029, the
     * collapse fires at 1030 and the star forms at 1080.
     */
    private static final int STAR_FORMATION_TICKS = 80;
    private static final ResourceLocation ARTIFICIAL_SUN_ADVANCEMENT = new ResourceLocation("cosmicwill", "cosmic/artificial_sun");
    /**
     * Inner keys are center.m_121878_() values, so each center holds at most one entry. The
     * WeakHashMap does not keep a ServerLevel reachable on its own, and onLevelTick removes a
     * level's map once it is empty.
     */
    private static final Map<ServerLevel, Map<Long, Activation>> ACTIVE = new WeakHashMap<>();

    private FusionCoreActivationEvents() {
    }

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // Only server-side placements by a player count. The placed block can be the core or any
        // shell, because the search covers every position within one block of it on each axis.
        if (event.getLevel() instanceof ServerLevel level && event.getEntity() instanceof ServerPlayer player) {
            BlockPos center = findCompleteStructureNear(level, event.getPos());
            // A center that already has a running activation gets no hint.
            if (center != null && !isActivating(level, center)) {
                player.m_5661_(Component.m_237115_("message.cosmicwill.fusion_structure.complete"), false);
            }
        }
    }

    /**
     * Public entry to the same 27-position search; returns the core position, or null if no
     * complete build is in reach of near.
     */
    @Nullable
    public static BlockPos findCompleteStructureCenter(ServerLevel level, BlockPos near) {
        return findCompleteStructureNear(level, near);
    }

    public static ActivationResult tryActivate(ServerLevel level, ServerPlayer player, BlockPos hitPos) {
        // Running activations are checked first, so hitting within one block of a center still in
        // progress reports ALREADY_ACTIVE, even though that core is already cleared.
        BlockPos activeCenter = findActiveStructureNear(level, hitPos);
        if (activeCenter != null) {
            player.m_5661_(Component.m_237115_("message.cosmicwill.fusion_structure.already_activating"), true);
            return ActivationResult.ALREADY_ACTIVE;
        } else {
            BlockPos center = findCompleteStructureNear(level, hitPos);
            if (center == null) {
                // An incomplete build returns without sending the player any message.
                return ActivationResult.NOT_A_STRUCTURE;
            } else {
                beginActivation(level, player, center);
                return ActivationResult.STARTED;
            }
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Runs once per tick, in the END phase and for server levels only; a level with no map or
        // an empty one costs a single lookup.
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level) {
            Map<Long, Activation> activations = ACTIVE.get(level);
            if (activations != null && !activations.isEmpty()) {
                // All activations in this pass are measured against the same level.m_46467_()
                // value.
                long now = level.m_46467_();
                // Finished activations report true and are dropped
                activations.values().removeIf((activation) -> {
                    return tickActivation(level, activation, now);
                });
                if (activations.isEmpty()) {
                    // Removing the emptied map keeps ACTIVE limited to levels that still have work
                    // in progress.
                    ACTIVE.remove(level);
                }

            }
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            // Any activation still mid-sequence is discarded here and does not resume when the
            // level loads again.
            ACTIVE.remove(level);
        }

    }

    /**
     * Called only after findCompleteStructureNear has matched, so center holds the fusion core.
     */
    private static void beginActivation(ServerLevel level, ServerPlayer player, BlockPos center) {
        // center.m_7494_() and then the core are overwritten with the default state of
        // Blocks.f_50016_ using flag 3. After this the build no longer passes isCompleteStructure.
        level.m_7731_(center.m_7494_(), Blocks.f_50016_.m_49966_(), 3);
        level.m_7731_(center, Blocks.f_50016_.m_49966_(), 3);
        level.m_5594_(null, center, SoundEvents.f_11736_, SoundSource.BLOCKS, 4.0F, 0.7F);
        level.m_8767_(ParticleTypes.f_123747_, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5, 1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(ParticleTypes.f_123744_, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5, 120, 1.6, 1.6, 1.6, 0.12);
        level.m_8767_(ParticleTypes.f_123810_, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5, 64, 1.4, 1.4, 1.4, 0.09);
        player.m_5661_(Component.m_237115_("message.cosmicwill.fusion_structure.activation_started"), true);
        // The tick stored here is the zero point for every later age. The player's UUID is kept
        // instead of the player object, so tickActivation can look them up again at the end.
        ACTIVE.computeIfAbsent(level, (ignored) -> {
            return new HashMap<>();
        }).put(center.m_121878_(), new Activation(center.m_7949_(), level.m_46467_(), player.m_20148_()));
    }

    // Beam phase, then shell collapse, then star formation; returns true once the star has formed
    private static boolean tickActivation(ServerLevel level, Activation activation, long now) {
        // Age is the tick difference cast to int. The branches are tested in order, so the
        // collapse branch runs exactly once: it sets its flag before returning.
        int age = (int)(now - activation.startTick());
        BlockPos center = activation.center();
        if (age < BEAM_TICKS) {
            emitBeaconColumn(level, center, age);
            return false;
        } else if (!activation.burstTriggered()) {
            activation.setBurstTriggered(true);
            triggerShellCollapse(level, center);
            return false;
        } else if (age >= STAR_FORMATION_TICKS) {
            // The star replaces whatever is at the center, using flag 3.
            level.m_7731_(center, CWBlocks.MINIATURE_STAR.get().m_49966_(), 3);
            level.m_5594_(null, center, SoundEvents.f_11739_, SoundSource.BLOCKS, 6.0F, 0.5F);
            level.m_8767_(ParticleTypes.f_123747_, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5, 2, 0.0, 0.0, 0.0, 0.0);
            level.m_8767_(ParticleTypes.f_123812_, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5, 4, 0.5, 0.5, 0.5, 0.0);
            level.m_8767_(ParticleTypes.f_123744_, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5, 280, 3.2, 3.2, 3.2, 0.2);
            level.m_8767_(ParticleTypes.f_123810_, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5, 140, 2.5, 2.5, 2.5, 0.12);
            // The activator is looked up by UUID in the server's player list. If that player is
            // not found, players within 32 of the block's middle get the advancement through
            // awardNearby instead.
            ServerPlayer activator = level.m_7654_().m_6846_().m_11259_(activation.playerId());
            if (activator != null) {
                CWAdvancementHelper.award(activator, ARTIFICIAL_SUN_ADVANCEMENT);
            } else {
                CWAdvancementHelper.awardNearby(level, Vec3.m_82512_(center), 32.0, ARTIFICIAL_SUN_ADVANCEMENT);
            }

            // Returning true makes the removeIf in onLevelTick drop this activation.
            return true;
        } else {
            return false;
        }
    }

    private static void emitBeaconColumn(ServerLevel level, BlockPos center, int age) {
        // The column reaches 112 blocks above the center, capped at one below level.m_151558_().
        // For center y 64 with a higher cap, top is 176 and the loop visits y 65, 67, …, 175,
        // which is 56 heights.
        int top = Math.min(level.m_151558_() - 1, center.m_123342_() + 112);

        for(int y = center.m_123342_() + 1; y <= top; y += 2) {
            level.m_8767_(ParticleTypes.f_123810_, center.m_123341_() + 0.5, y + 0.5, center.m_123343_() + 0.5, 2, 0.04, 0.3, 0.04, 0.0);
            // Because y steps by 2, y + age keeps one parity within a tick. When that sum is odd
            // nothing matches; otherwise every third sampled height gets the extra particle, and
            // the matching heights shift as age changes.
            if ((y + age) % 6 == 0) {
                level.m_8767_(ParticleTypes.f_123744_, center.m_123341_() + 0.5, y + 0.5, center.m_123343_() + 0.5, 1, 0.08, 0.22, 0.08, 0.01);
            }
        }

        // Fires at ages 0, 5, …, 25, so there are at most six bursts during the beam phase.
        if (age % 5 == 0) {
            level.m_8767_(ParticleTypes.f_123815_, center.m_123341_() + 0.5, center.m_123342_() + 1.0, center.m_123343_() + 0.5, 18, 1.3, 0.6, 1.3, 0.08);
        }

    }

    private static void triggerShellCollapse(ServerLevel level, BlockPos center) {
        // Clears the center again with flag 3 before replacing the shell.
        level.m_7731_(center, Blocks.f_50016_.m_49966_(), 3);

        for(int dx = -1; dx <= 1; ++dx) {
            for(int dy = -1; dy <= 1; ++dy) {
                for(int dz = -1; dz <= 1; ++dz) {
                    // Skips only the center, so each of the 26 shell positions becomes
                    // Blocks.f_49991_. They are set with flag 35, which is flag 3 plus bit 32.
                    if (dx != 0 || dy != 0 || dz != 0) {
                        BlockPos target = center.m_7918_(dx, dy, dz);
                        level.m_7731_(target, Blocks.f_49991_.m_49966_(), 35);
                        level.m_8767_(ParticleTypes.f_123755_, target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5, 8, 0.34, 0.34, 0.34, 0.035);
                        level.m_8767_(ParticleTypes.f_123744_, target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5, 16, 0.42, 0.42, 0.42, 0.08);
                    }
                }
            }
        }

        level.m_5594_(null, center, SoundEvents.f_11913_, SoundSource.BLOCKS, 8.0F, 0.55F);
        level.m_8767_(ParticleTypes.f_123813_, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5, 90, 3.4, 2.8, 3.4, 0.16);
        level.m_8767_(ParticleTypes.f_123744_, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5, 260, 3.8, 3.0, 3.8, 0.2);
        // The four power-4 explosions sit two blocks from the center block's middle along +x, -x,
        // +z and -z. For center x 10, they are at x 12.5 and 8.5, around the middle at 10.5.
        level.m_254849_(null, center.m_123341_() + 2.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5, 4.0F, Level.ExplosionInteraction.BLOCK);
        level.m_254849_(null, center.m_123341_() - 1.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5, 4.0F, Level.ExplosionInteraction.BLOCK);
        level.m_254849_(null, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 2.5, 4.0F, Level.ExplosionInteraction.BLOCK);
        level.m_254849_(null, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() - 1.5, 4.0F, Level.ExplosionInteraction.BLOCK);
    }

    @Nullable
    private static BlockPos findCompleteStructureNear(ServerLevel level, BlockPos near) {
        // Tries the 27 positions around near in dx, dy, dz order, each starting at -1, and returns
        // the first complete core. If two builds are in reach, the one found first wins.
        for(int dx = -1; dx <= 1; ++dx) {
            for(int dy = -1; dy <= 1; ++dy) {
                for(int dz = -1; dz <= 1; ++dz) {
                    BlockPos candidate = near.m_7918_(dx, dy, dz);
                    if (isCompleteStructure(level, candidate)) {
                        return candidate.m_7949_();
                    }
                }
            }
        }

        return null;
    }

    private static boolean isCompleteStructure(ServerLevel level, BlockPos center) {
        // The center must be a fusion core and all 26 neighbours stellar shells; the first
        // mismatch ends the check.
        if (!level.m_8055_(center).m_60713_(CWBlocks.FUSION_CORE.get())) {
            return false;
        } else {
            for(int dx = -1; dx <= 1; ++dx) {
                for(int dy = -1; dy <= 1; ++dy) {
                    for(int dz = -1; dz <= 1; ++dz) {
                        if ((dx != 0 || dy != 0 || dz != 0) && !level.m_8055_(center.m_7918_(dx, dy, dz)).m_60713_(CWBlocks.STELLAR_SHELL.get())) {
                            return false;
                        }
                    }
                }
            }

            return true;
        }
    }

    @Nullable
    private static BlockPos findActiveStructureNear(ServerLevel level, BlockPos near) {
        Map<Long, Activation> activations = ACTIVE.get(level);
        if (activations != null && !activations.isEmpty()) {
            for(Activation activation : activations.values()) {
                BlockPos center = activation.center();
                // Matches a running center within one block of near on every axis, so a hit on any
                // of the build's 27 positions finds it.
                if (Math.abs(center.m_123341_() - near.m_123341_()) <= 1 && Math.abs(center.m_123342_() - near.m_123342_()) <= 1 && Math.abs(center.m_123343_() - near.m_123343_()) <= 1) {
                    return center;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    private static boolean isActivating(ServerLevel level, BlockPos center) {
        Map<Long, Activation> activations = ACTIVE.get(level);
        // Exact-key test, using the same packed form as the keys written in beginActivation.
        return activations != null && activations.containsKey(center.m_121878_());
    }

    /**
     * NOT_A_STRUCTURE is the only outcome for which tryActivate sends the player no message.
     */
    public static enum ActivationResult {
        NOT_A_STRUCTURE,
        STARTED,
        ALREADY_ACTIVE;
    }

    /**
     * Per-center state held in ACTIVE. Every field except burstTriggered is fixed at start;
     * tickActivation flips that flag once so the collapse never repeats.
     */
    private static final class Activation {
        private final BlockPos center;
        private final long startTick;
        private final UUID playerId;
        private boolean burstTriggered;

        private Activation(BlockPos center, long startTick, UUID playerId) {
            this.center = center;
            this.startTick = startTick;
            this.playerId = playerId;
        }

        private BlockPos center() {
            return this.center;
        }

        private long startTick() {
            return this.startTick;
        }

        private UUID playerId() {
            return this.playerId;
        }

        private boolean burstTriggered() {
            return this.burstTriggered;
        }

        private void setBurstTriggered(boolean burstTriggered) {
            this.burstTriggered = burstTriggered;
        }
    }
}
