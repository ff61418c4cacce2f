/*
 * Turns the block into a hazard that pulses every 10 ticks on the server once placed. Each pulse
 * burns and damages players within one block, sets burning every living entity within three
 * blocks, and tries to start fires on blocks in the 7×7×7 cube around it. The scheduled tick
 * reschedules itself, so the pulses continue until the block is gone. On the client, slow rising
 * particles are shown. Breaking the block with any tool other than the item
 * cosmicwill:nullifier_sword sets off a power-32 explosion.
 */
package com.Garrenor.cosmicwill.block;

import com.Garrenor.cosmicwill.damage.CWDamageTypes;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public final class FusionCoreBlock extends Block {
    /**
     * Ticks between pulses. Both the placement scheduling and the self-rescheduling use this
     * value.
     */
    private static final int EFFECT_INTERVAL = 10;
    private static final float CORE_PLAYER_DAMAGE = 4.0F;
    private static final float MINING_EXPLOSION_POWER = 32.0F;
    private static final ResourceLocation NULLIFIER_ID =
            new ResourceLocation("cosmicwill", "nullifier_sword");

    public FusionCoreBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_6807_(
            BlockState state,
            Level level,
            BlockPos pos,
            BlockState oldState,
            boolean movedByPiston
    ) {
        super.m_6807_(state, level, pos, oldState, movedByPiston);
        // Scheduling happens only on the server and only when the block type itself changes. A
        // state change within this same block therefore does not start a second, overlapping pulse
        // chain.
        if (!level.f_46443_ && !oldState.m_60713_(state.m_60734_())) {
            level.m_186460_(pos, this, EFFECT_INTERVAL);
        }
    }

    @Override
    public void m_213897_(
            BlockState state,
            ServerLevel level,
            BlockPos pos,
            RandomSource random
    ) {
        // If the block is no longer here, returning early skips the reschedule below and ends the
        // chain.
        if (!level.m_8055_(pos).m_60713_(this)) {
            return;
        }

        applyCoreHeat(level, pos);
        applyRadiationFire(level, pos);

        level.m_186460_(pos, this, EFFECT_INTERVAL);
    }

    private static void applyCoreHeat(ServerLevel level, BlockPos pos) {
        // AABB(pos) is the unit cube of the block, so inflating it by 1 gives a 3×3×3 region
        // around it.
        AABB coreArea = new AABB(pos).m_82400_(1.0D);
        List<Player> players = level.m_6443_(Player.class, coreArea, entity -> !entity.m_5833_());
        for (Player player : players) {
            player.m_20254_(4);
            // Reset invulnerability frames so the damage lands on every pulse
            player.f_19802_ = 0;
            // 4.0 damage every 10 ticks comes to 8 damage per second for a player who stays in
            // range.
            player.m_6469_(CWDamageTypes.miniatureStar(level), CORE_PLAYER_DAMAGE);
        }
    }

    private static void applyRadiationFire(ServerLevel level, BlockPos pos) {
        // An inflation of 3 gives a 7×7×7 box, the same reach as the block loop below.
        AABB radiationArea = new AABB(pos).m_82400_(3.0D);
        List<LivingEntity> entities = level.m_6443_(
                LivingEntity.class,
                radiationArea,
                entity -> !entity.m_5833_()
        );
        for (LivingEntity entity : entities) {
            entity.m_20254_(5);
        }

        BlockPos.MutableBlockPos target = new BlockPos.MutableBlockPos();
        // 7 × 7 × 7 = 343 positions, and skipping the core itself leaves 342 blocks checked on
        // every pulse.
        for (int dx = -3; dx <= 3; dx++) {
            for (int dy = -3; dy <= 3; dy++) {
                for (int dz = -3; dz <= 3; dz++) {
                    target.m_122178_(pos.m_123341_() + dx, pos.m_123342_() + dy, pos.m_123343_() + dz);
                    if (target.equals(pos)) {
                        continue;
                    }
                    igniteBlock(level, target);
                }
            }
        }
    }

    private static void igniteBlock(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Air blocks have nothing to ignite, so they are skipped.
        if (state.m_60795_()) {
            return;
        }

        // TNT is primed and removed instead of being set on fire
        if (state.m_60713_(Blocks.f_50077_)) {
            state.onCaughtFire(level, pos, Direction.UP, null);
            // The block is removed after being primed, so later pulses do not trigger it again.
            level.m_7471_(pos, false);
            return;
        }

        // Fire goes on the first side that is flammable and whose neighbour is empty, so each
        // target gets at most one new block. Flag 3 updates neighbours and sends the change to
        // clients.
        for (Direction direction : Direction.values()) {
            if (state.isFlammable(level, pos, direction)) {
                BlockPos firePos = pos.m_121945_(direction);
                if (level.m_46859_(firePos)) {
                    level.m_7731_(firePos, Blocks.f_50083_.m_49966_(), 3);
                    return;
                }
            }
        }
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.m_214162_(state, level, pos, random);

        for (int i = 0; i < 3; i++) {
            // Particles start within the central 0.70 of the block horizontally and drift straight
            // up at 0.012 to 0.030 per tick.
            double x = pos.m_123341_() + 0.15D + random.m_188500_() * 0.70D;
            double y = pos.m_123342_() + 0.20D + random.m_188500_() * 0.75D;
            double z = pos.m_123343_() + 0.15D + random.m_188500_() * 0.70D;
            level.m_7106_(
                    ParticleTypes.f_123744_,
                    x,
                    y,
                    z,
                    0.0D,
                    0.012D + random.m_188500_() * 0.018D,
                    0.0D
            );
        }
    }

    @Override
    public void m_6240_(
            Level level,
            Player player,
            BlockPos pos,
            BlockState state,
            @Nullable BlockEntity blockEntity,
            ItemStack tool
    ) {
        // The parent handles the normal break first; the explosion is added after it, and only on
        // the server.
        super.m_6240_(level, player, pos, state, blockEntity, tool);

        // Breaking the core with anything but the nullifier sword sets off an explosion
        if (!level.f_46443_ && !isNullifier(tool)) {
            // The explosion is centred on the block with the player as its source, and the BLOCK
            // interaction means it destroys blocks.
            level.m_254849_(
                    player,
                    pos.m_123341_() + 0.5D,
                    pos.m_123342_() + 0.5D,
                    pos.m_123343_() + 0.5D,
                    MINING_EXPLOSION_POWER,
                    Level.ExplosionInteraction.BLOCK
            );
        }
    }

    private static boolean isNullifier(ItemStack stack) {
        // An empty hand never counts as the nullifier, so breaking the block by hand always
        // explodes.
        if (stack.m_41619_()) {
            return false;
        }
        // Only the registry id is compared, so any stack of that item counts, whatever its other
        // data.
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return NULLIFIER_ID.equals(itemId);
    }
}
