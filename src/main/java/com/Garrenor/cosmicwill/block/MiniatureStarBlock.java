/*
 * Turns a placed miniature star into a server-side hazard. The block supplies a
 * MiniatureStarBlockEntity and a server-only ticker, and that ticker re-adds the position to
 * MiniatureStarInfluence each tick and burns nearby entities on every twentieth game tick. Removal
 * takes the position back out, so placing, ticking and breaking keep the influence set in step
 * with the world.
 */
package com.Garrenor.cosmicwill.block;

import com.Garrenor.cosmicwill.blockentity.MiniatureStarBlockEntity;
import com.Garrenor.cosmicwill.damage.CWDamageTypes;
import com.Garrenor.cosmicwill.event.MiniatureStarInfluence;
import com.Garrenor.cosmicwill.registry.CWBlockEntities;
import com.Garrenor.cosmicwill.registry.CWEnchantments;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * An artificial star. Once a second it burns every living thing within DAMAGE_RADIUS, less for
 * each level of Radiation Protection worn, and while it stands it keeps hostile mobs from spawning
 * nearby (MiniatureStarInfluence, fed each tick so a star loaded from a save counts too).
 */
public final class MiniatureStarBlock extends BaseEntityBlock {
    /**
     * Tested against total level time, not a per-star counter, so every star in a level burns on
     * the same tick.
     */
    private static final int DAMAGE_INTERVAL = 20;
    /**
     * Added to each side of the block's one-block box, so the reach is a 17-block cube, corners
     * included, not a sphere.
     */
    private static final double DAMAGE_RADIUS = 8.0D;
    private static final float BASE_DAMAGE = 10.0F;

    public MiniatureStarBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MiniatureStarBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker; on the server the helper returns one only when type is this
        // mod's star entity type.
        return level.f_46443_ ? null : m_152132_(type, CWBlockEntities.MINIATURE_STAR.get(), MiniatureStarBlock::serverTick);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to a different block clears the influence; a state change that keeps this
        // block in place leaves it.
        if (level instanceof ServerLevel serverLevel && !newState.m_60713_(this)) {
            MiniatureStarInfluence.remove(serverLevel, pos);
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    private static void serverTick(Level level, BlockPos pos, BlockState state, MiniatureStarBlockEntity star) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        // Runs before the interval check, so the influence is fed every tick though damage comes
        // once a second.
        MiniatureStarInfluence.add(serverLevel, pos);
        if (level.m_46467_() % DAMAGE_INTERVAL != 0) {
            return;
        }
        // The multiplier hands its argument back unchanged, so every burn starts at 10.
        float damage = applyConfiguredDamageMultiplier(BASE_DAMAGE);
        AABB area = new AABB(pos).m_82400_(DAMAGE_RADIUS);
        // Spectators and creative-mode players are filtered out before any damage.
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, area, entity -> !entity.m_5833_()
                && !(entity instanceof Player player && player.m_7500_()))) {
            entity.m_6469_(CWDamageTypes.miniatureStar(serverLevel), applyRadiationProtection(entity, damage));
        }
    }

    public static float applyConfiguredDamageMultiplier(float baseDamage) {
        return baseDamage;
    }

    /**
     * Each level of Radiation Protection on the best protected armor piece takes 0.10F off the
     * damage, down to none.
     */
    public static float applyRadiationProtection(LivingEntity entity, float damage) {
        int level = EnchantmentHelper.m_44836_(CWEnchantments.RADIATION_PROTECTION.get(), entity);
        // Example: level 3 gives 10 * (1 - 0.3) = 7; at level 10 or more the max holds the factor
        // at 0, so no damage.
        return damage * Math.max(0.0F, 1.0F - level * 0.10F);
    }
}
