/*
 * Implements a sword that keeps up to 20 energy points in its stack tag and spends them on area
 * blasts. A melee hit on a non-player sets off a small blast. Holding use charges the blade, and
 * its particles grow at 40 and 100 held ticks. Releasing picks a target by ray trace, then either
 * starts a fusion structure found there through FusionCoreActivationEvents, fires an ultimate
 * blast for 10 energy, or fires a stellar blast for 1 energy. Both blast methods damage and push
 * living non-players in a sphere and then ignite nearby blocks. OVERCHARGED_TAG is set while
 * charging and cleared by release, stop-use and inventory ticks.
 */
package com.Garrenor.cosmicwill.items;

import com.Garrenor.cosmicwill.damage.CWDamageTypes;
import com.Garrenor.cosmicwill.event.FusionCoreActivationEvents;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ChargedEnergyBladeItem extends SwordItem {
    private static final String ENERGY_TAG = "CosmicWillEnergy";
    private static final String OVERCHARGED_TAG = "CosmicWillOvercharged";
    public static final int MAX_ENERGY = 20;
    public static final int STELLAR_RELEASE_COST = 1;
    public static final int ULTIMATE_RELEASE_COST = 10;
    /**
     * Charge thresholds are counted in held ticks, which m_5929_ and m_5551_ derive from the 72000
     * use duration.
     */
    public static final int REQUIRED_USE_TICKS = 40;
    public static final int ULTIMATE_USE_TICKS = 100;

    private static final double MELEE_EXPLOSION_RADIUS = 12.0D;
    private static final float MELEE_EXPLOSION_DAMAGE = 50.0F;
    private static final double STELLAR_RELEASE_RADIUS = 24.0D;
    private static final float STELLAR_RELEASE_DAMAGE = 500.0F;
    private static final double ULTIMATE_RELEASE_RADIUS = 12.0D;
    private static final double STELLAR_RELEASE_RANGE = 64.0D;

    public ChargedEnergyBladeItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    /**
     * Reads the stored count clamped to 0..MAX_ENERGY. A stack without the tag reads as full, so a
     * fresh blade starts with 20, and a stored 25 reads as 20.
     */
    public static int getEnergy(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(ENERGY_TAG)) {
            return Mth.m_14045_(stack.m_41783_().m_128451_(ENERGY_TAG), 0, MAX_ENERGY);
        }
        return MAX_ENERGY;
    }

    /**
     * Clamps before writing, so setEnergy(stack, -5) stores 0. It then calls m_41721_(0) on the
     * stack, as several hooks here also do.
     */
    public static void setEnergy(ItemStack stack, int energy) {
        stack.m_41784_().m_128405_(ENERGY_TAG, Mth.m_14045_(energy, 0, MAX_ENERGY));
        stack.m_41721_(0);
    }

    /**
     * Returns how much was actually added: with 18 stored, adding 5 stores 20 and returns 2. A
     * negative amount counts as 0, so this cannot drain energy.
     */
    public static int addEnergy(ItemStack stack, int amount) {
        int before = getEnergy(stack);
        int after = Mth.m_14045_(before + Math.max(0, amount), 0, MAX_ENERGY);
        setEnergy(stack, after);
        return after - before;
    }

    /**
     * All or nothing: with 9 stored, a cost of 10 returns false and leaves 9 untouched. A zero or
     * negative cost is refused, so no caller gets a free success.
     */
    public static boolean consumeEnergy(ItemStack stack, int amount) {
        int energy = getEnergy(stack);
        if (amount <= 0 || energy < amount) {
            return false;
        }
        setEnergy(stack, energy - amount);
        return true;
    }

    /**
     * On the server, a hit on a non-player target sets off the small blast (radius 12, up to 50
     * damage) at the target's mid-height, with the attacker as owner. Player targets get only the
     * normal hit. Both branches return true.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41721_(0);
        if (!(target instanceof Player) && attacker.m_9236_() instanceof ServerLevel level) {
            Vec3 center = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
            triggerStellarBlast(level, center, attacker, MELEE_EXPLOSION_RADIUS, MELEE_EXPLOSION_DAMAGE, false);
            return true;
        }
        return true;
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        stack.m_41721_(0);
        return true;
    }

    /**
     * Starts use in the given hand via m_6672_ with no energy check. Energy is checked only on
     * release in m_5551_.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * The long duration keeps the hold open-ended. Held ticks are 72000 minus the remaining count,
     * so 71960 remaining means 40 held ticks.
     */
    @Override
    public int m_8105_(ItemStack stack) {
        return 72_000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    /**
     * Runs every tick while charging, on both sides. The tag write happens on both sides, but
     * particles are sent only from the server.
     */
    @Override
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remainingUseDuration) {
        int heldTicks = m_8105_(stack) - remainingUseDuration;
        if (heldTicks >= ULTIMATE_USE_TICKS) {
            // Marks the stack so it renders with the foil glint while fully charged
            stack.m_41784_().m_128379_(OVERCHARGED_TAG, true);
        }
        // Particles go out only on even held ticks, and tick 0 is skipped.
        if (heldTicks <= 0 || heldTicks % 2 != 0) {
            return;
        }

        Vec3 look = user.m_20252_(1.0F);
        Vec3 origin = user.m_146892_()
                .m_82549_(look.m_82490_(0.72D))
                .m_82520_(0.0D, -0.32D, 0.0D);
        if (level instanceof ServerLevel serverLevel) {
            // Count and speed step up at the thresholds: 3 particles below 40 ticks, 6 from 40,
            // and 10 from 100.
            int count = heldTicks >= ULTIMATE_USE_TICKS ? 10 : heldTicks >= REQUIRED_USE_TICKS ? 6 : 3;
            serverLevel.m_8767_(
                    ParticleTypes.f_123744_,
                    origin.f_82479_,
                    origin.f_82480_,
                    origin.f_82481_,
                    count,
                    0.18D,
                    0.18D,
                    0.18D,
                    heldTicks >= ULTIMATE_USE_TICKS ? 0.075D : heldTicks >= REQUIRED_USE_TICKS ? 0.045D : 0.018D
            );
            // Extra f_123810_ bursts start once a release is possible, on ticks divisible by 6.
            // That is 2 per burst, or 5 from 100 ticks.
            if (heldTicks >= REQUIRED_USE_TICKS && heldTicks % 6 == 0) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123810_,
                        origin.f_82479_,
                        origin.f_82480_,
                        origin.f_82481_,
                        heldTicks >= ULTIMATE_USE_TICKS ? 5 : 2,
                        0.12D,
                        0.12D,
                        0.12D,
                        heldTicks >= ULTIMATE_USE_TICKS ? 0.035D : 0.015D
                );
            }
        }
    }

    /**
     * Below 40 held ticks a release does nothing. Otherwise the ray target is checked for a
     * complete fusion structure, which needs 100 ticks and full energy; a STARTED activation
     * drains all energy and fires a stellar blast at the structure centre. Other releases of 100
     * or more ticks spend 10 on an ultimate blast, and releases of 40 to 99 ticks spend 1 on a
     * stellar blast.
     */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        int heldTicks = m_8105_(stack) - timeLeft;
        // This runs before the side and player checks, so the glint ends on client and server even
        // when nothing is released.
        clearOverchargedVisual(stack);
        if (level.f_46443_ || !(level instanceof ServerLevel serverLevel) || !(user instanceof ServerPlayer player)) {
            return;
        }
        if (heldTicks < REQUIRED_USE_TICKS) {
            return;
        }

        StellarTarget target = findStellarTarget(serverLevel, player);
        // Only a ray that hit a block or entity yields a block position, so a miss skips the
        // structure lookup.
        BlockPos fusionCenter = target.blockPos() == null
                ? null
                : FusionCoreActivationEvents.findCompleteStructureCenter(serverLevel, target.blockPos());
        // A structure release held under 100 ticks is refused with a message rather than falling
        // back to a stellar blast, so no energy is spent.
        if (fusionCenter != null && heldTicks < ULTIMATE_USE_TICKS) {
            player.m_5661_(
                    Component.m_237115_("message.cosmicwill.charged_energy_blade.need_ultimate_charge"),
                    true
            );
            return;
        }

        if (heldTicks >= ULTIMATE_USE_TICKS) {
            if (fusionCenter != null) {
                if (getEnergy(stack) < MAX_ENERGY) {
                    player.m_5661_(
                            Component.m_237115_("message.cosmicwill.charged_energy_blade.need_full_energy"),
                            true
                    );
                    return;
                }
                FusionCoreActivationEvents.ActivationResult result =
                        FusionCoreActivationEvents.tryActivate(serverLevel, player, fusionCenter);
                // A structure that is already running is left alone silently, at no energy cost.
                if (result == FusionCoreActivationEvents.ActivationResult.ALREADY_ACTIVE) {
                    return;
                }
                // STARTED drains the blade to 0 whatever it held. Any other result falls through
                // to the normal ultimate release below.
                if (result == FusionCoreActivationEvents.ActivationResult.STARTED) {
                    setEnergy(stack, 0);
                    triggerStellarBlast(
                            serverLevel,
                            Vec3.m_82512_(fusionCenter),
                            player,
                            STELLAR_RELEASE_RADIUS,
                            STELLAR_RELEASE_DAMAGE,
                            true
                    );
                    return;
                }
            }
            // The ultimate needs 10 of the 20 points, so a full blade can fire two in a row.
            if (!consumeEnergy(stack, ULTIMATE_RELEASE_COST)) {
                player.m_5661_(
                        Component.m_237115_("message.cosmicwill.charged_energy_blade.need_ultimate_energy"),
                        true
                );
                return;
            }
            triggerUltimateBlast(serverLevel, target.position(), player);
            return;
        }

        // Releases of 40 to 99 held ticks cost 1 point each.
        if (!consumeEnergy(stack, STELLAR_RELEASE_COST)) {
            player.m_5661_(
                    Component.m_237115_("message.cosmicwill.charged_energy_blade.no_energy"),
                    true
            );
            return;
        }
        triggerStellarBlast(serverLevel, target.position(), player, STELLAR_RELEASE_RADIUS, STELLAR_RELEASE_DAMAGE, true);
    }

    /**
     * Covers use ending without a normal release, so the glint tag is not left behind.
     */
    @Override
    public void onStopUsing(ItemStack stack, LivingEntity entity, int count) {
        clearOverchargedVisual(stack);
        super.onStopUsing(stack, entity, count);
    }

    /**
     * Each inventory tick clears a leftover overcharge tag once the holder's m_6117_ is false,
     * catching ends that neither release hook saw. It then calls m_41721_(0) on the stack.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        if (stack.m_41782_() && stack.m_41783_().m_128471_(OVERCHARGED_TAG) && entity instanceof LivingEntity living && !living.m_6117_()) {
            clearOverchargedVisual(stack);
        }
        stack.m_41721_(0);
    }

    private static void clearOverchargedVisual(ItemStack stack) {
        if (stack.m_41782_()) {
            stack.m_41783_().m_128473_(OVERCHARGED_TAG);
        }
    }

    /**
     * Casts a 64-block ray from the eye along the look vector. The block hit is found first, and
     * its squared distance caps the entity search, so an entity behind a wall is not picked; with
     * no block hit the cap is 64² = 4096. An entity hit wins over a block hit, which wins over the
     * ray's end point.
     */
    private static StellarTarget findStellarTarget(ServerLevel level, ServerPlayer player) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        Vec3 end = start.m_82549_(look.m_82490_(STELLAR_RELEASE_RANGE));
        BlockHitResult blockHit = level.m_45547_(new ClipContext(
                start,
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));
        double blockDistanceSquared = blockHit.m_6662_() == HitResult.Type.MISS
                ? STELLAR_RELEASE_RANGE * STELLAR_RELEASE_RANGE
                : start.m_82557_(blockHit.m_82450_());

        // Candidates must be living, pass m_6087_ and not be the user. Other players can be
        // picked, although the blasts then skip damaging them.
        Predicate<Entity> predicate = candidate ->
                candidate instanceof LivingEntity && candidate.m_6087_() && candidate != player;
        // The search box spans the whole ray, inflated by 1.5 blocks on every side.
        EntityHitResult entityHit = ProjectileUtil.m_37287_(
                player,
                start,
                end,
                new AABB(start, end).m_82400_(1.5D),
                predicate,
                blockDistanceSquared
        );
        if (entityHit != null) {
            Entity entity = entityHit.m_82443_();
            // Entity targets are aimed at mid-height, and their m_20183_ position is what the
            // structure lookup receives.
            return new StellarTarget(entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D), entity.m_20183_());
        }
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            return new StellarTarget(blockHit.m_82450_(), blockHit.m_82425_());
        }
        // A miss centres the blast 64 blocks out, with no block position.
        return new StellarTarget(end, null);
    }

    /**
     * Shared by melee hits, stellar releases and fusion activation. Living non-players within
     * radius, except the attacker, take damage with linear falloff: at radius 24 and max 500, an
     * entity 6 blocks away has exposure 0.75 and takes 375. majorRelease raises volume, particle
     * counts, burn time and knockback.
     */
    public static void triggerStellarBlast(ServerLevel level, Vec3 center, LivingEntity attacker, double radius,
                                           float maximumDamage, boolean majorRelease) {
        level.m_5594_(
                null,
                BlockPos.m_274446_(center),
                SoundEvents.f_11913_,
                SoundSource.PLAYERS,
                majorRelease ? 7.0F : 4.0F,
                majorRelease ? 0.55F : 0.78F
        );
        level.m_8767_(ParticleTypes.f_123812_, center.f_82479_, center.f_82480_, center.f_82481_, majorRelease ? 5 : 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.m_8767_(ParticleTypes.f_123813_, center.f_82479_, center.f_82480_, center.f_82481_,
                majorRelease ? 130 : 42, radius * 0.32D, radius * 0.24D, radius * 0.32D, majorRelease ? 0.18D : 0.08D);
        level.m_8767_(ParticleTypes.f_123744_, center.f_82479_, center.f_82480_, center.f_82481_,
                majorRelease ? 260 : 86, radius * 0.42D, radius * 0.32D, radius * 0.42D, majorRelease ? 0.24D : 0.12D);
        level.m_8767_(ParticleTypes.f_123755_, center.f_82479_, center.f_82480_, center.f_82481_,
                majorRelease ? 80 : 24, radius * 0.28D, radius * 0.22D, radius * 0.28D, 0.04D);

        // The query box is a cube. The distance check in the loop trims it to a sphere measured
        // from each entity's mid-height.
        AABB area = new AABB(center, center).m_82400_(radius);
        List<LivingEntity> targets = level.m_6443_(
                LivingEntity.class,
                area,
                candidate -> candidate.m_6084_() && candidate != attacker && !(candidate instanceof Player)
        );
        for (LivingEntity entity : targets) {
            Vec3 entityCenter = entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D);
            double distance = entityCenter.m_82554_(center);
            if (distance > radius) {
                continue;
            }
            double exposure = Mth.m_14008_(1.0D - distance / radius, 0.0D, 1.0D);
            float damage = (float) (maximumDamage * exposure);
            // Damage below 1 is skipped, but edge entities still get fire and knockback.
            if (damage >= 1.0F) {
                // f_19802_ is zeroed right before each damage call, here and in the ultimate
                // blast.
                entity.f_19802_ = 0;
                entity.m_6469_(CWDamageTypes.chargedBladeExplosion(level, attacker), damage);
            }
            entity.m_20254_(majorRelease ? 10 : 6);
            Vec3 away = entityCenter.m_82546_(center);
            // An entity centred exactly on the blast gets a straight-up push instead of a
            // normalised near-zero vector.
            away = away.m_82556_() < 1.0E-4D ? new Vec3(0.0D, 1.0D, 0.0D) : away.m_82541_();
            // A major release at exposure 0.75 pushes 0.55 + 3.375 = 3.925 horizontally and 0.28 +
            // 1.0125 = 1.2925 upward.
            double knockback = 0.55D + exposure * (majorRelease ? 4.5D : 2.25D);
            entity.m_5997_(away.f_82479_ * knockback, 0.28D + exposure * (majorRelease ? 1.35D : 0.72D), away.f_82481_ * knockback);
        }
        // Ignition radius is the blast radius rounded up and capped at 12, so both the radius-12
        // and radius-24 blasts ignite within 12 blocks.
        igniteBlocks(level, BlockPos.m_274446_(center), attacker, Math.min(12, Mth.m_14165_(radius)));
    }

    /**
     * Fixed radius-12 blast with no falloff: each target in the sphere takes m_21233_ × 0.9 + 1000
     * damage, gets an m_20254_(12) call and the same push. Block ignition here uses radius 8.
     */
    private static void triggerUltimateBlast(ServerLevel level, Vec3 center, LivingEntity attacker) {
        level.m_5594_(null, BlockPos.m_274446_(center), SoundEvents.f_11913_, SoundSource.PLAYERS, 8.5F, 0.42F);
        level.m_8767_(ParticleTypes.f_123812_, center.f_82479_, center.f_82480_, center.f_82481_, 7, 0.8D, 0.8D, 0.8D, 0.0D);
        level.m_8767_(ParticleTypes.f_123813_, center.f_82479_, center.f_82480_, center.f_82481_,
                180, ULTIMATE_RELEASE_RADIUS * 0.38D, ULTIMATE_RELEASE_RADIUS * 0.32D, ULTIMATE_RELEASE_RADIUS * 0.38D, 0.22D);
        level.m_8767_(ParticleTypes.f_123744_, center.f_82479_, center.f_82480_, center.f_82481_,
                320, ULTIMATE_RELEASE_RADIUS * 0.42D, ULTIMATE_RELEASE_RADIUS * 0.36D, ULTIMATE_RELEASE_RADIUS * 0.42D, 0.26D);
        level.m_8767_(ParticleTypes.f_123810_, center.f_82479_, center.f_82480_, center.f_82481_,
                120, ULTIMATE_RELEASE_RADIUS * 0.30D, ULTIMATE_RELEASE_RADIUS * 0.28D, ULTIMATE_RELEASE_RADIUS * 0.30D, 0.14D);

        AABB area = new AABB(center, center).m_82400_(ULTIMATE_RELEASE_RADIUS);
        List<LivingEntity> targets = level.m_6443_(
                LivingEntity.class,
                area,
                candidate -> candidate.m_6084_() && candidate != attacker && !(candidate instanceof Player)
        );
        for (LivingEntity entity : targets) {
            Vec3 entityCenter = entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D);
            if (entityCenter.m_82554_(center) > ULTIMATE_RELEASE_RADIUS) {
                continue;
            }
            float damage = entity.m_21233_() * 0.9F + 1_000.0F;
            entity.f_19802_ = 0;
            entity.m_6469_(CWDamageTypes.chargedBladeExplosion(level, attacker), damage);
            entity.m_20254_(12);
            Vec3 away = entityCenter.m_82546_(center);
            away = away.m_82556_() < 1.0E-4D ? new Vec3(0.0D, 1.0D, 0.0D) : away.m_82541_();
            // The push is 3.6 horizontally along the away direction and 1.25 upward, whatever the
            // distance.
            entity.m_5997_(away.f_82479_ * 3.6D, 1.25D, away.f_82481_ * 3.6D);
        }
        igniteBlocks(level, BlockPos.m_274446_(center), attacker, 8);
    }

    /**
     * Visits every position in a sphere around center. Radius 12 scans a 25×25×25 cube and skips
     * points past squared distance 144. TNT is set off via onCaughtFire with the attacker as
     * igniter, and other flammable blocks may get a neighbour set to f_50083_.
     */
    private static void igniteBlocks(ServerLevel level, BlockPos center, LivingEntity attacker, int radius) {
        int radiusSquared = radius * radius;
        // One mutable cursor is reused for every position instead of allocating one per block.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radiusSquared) {
                        continue;
                    }
                    cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    BlockState state = level.m_8055_(cursor);
                    if (state.m_60734_() instanceof TntBlock) {
                        state.onCaughtFire(level, cursor, Direction.UP, attacker);
                        // If the same TNT block is still at the cursor after onCaughtFire, m_7471_
                        // is called on that position.
                        if (level.m_8055_(cursor).m_60713_(state.m_60734_())) {
                            level.m_7471_(cursor, false);
                        }
                    } else if (isFlammable(level, cursor, state) && level.f_46441_.m_188503_(7) == 0) {
                        // Faces are tried in Direction.values() order, stopping at the first
                        // neighbour that passes both checks, so at most one state is placed per
                        // flammable block.
                        for (Direction direction : Direction.values()) {
                            BlockPos firePos = cursor.m_121945_(direction);
                            BlockState fire = Blocks.f_50083_.m_49966_();
                            if (level.m_8055_(firePos).m_60795_() && fire.m_60710_(level, firePos)) {
                                level.m_7731_(firePos, fire, 3);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * States passing m_60795_ or already of block f_50083_ are rejected. Otherwise the block
     * counts if it reports flammable from any of its six faces.
     */
    private static boolean isFlammable(ServerLevel level, BlockPos pos, BlockState state) {
        if (state.m_60795_() || state.m_60713_(Blocks.f_50083_)) {
            return false;
        }
        for (Direction direction : Direction.values()) {
            if (state.isFlammable(level, pos, direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return true;
    }

    /**
     * Scales energy to 0..13: 10 energy gives round(6.5) = 7, 20 gives 13, and 0 gives 0.
     */
    @Override
    public int m_142158_(ItemStack stack) {
        return Math.round(13.0F * getEnergy(stack) / MAX_ENERGY);
    }

    @Override
    public int m_142159_(ItemStack stack) {
        return 0xFF0000;
    }

    /**
     * The overcharge tag adds a second way to return true, on top of the superclass result.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return super.m_5812_(stack) || stack.m_41782_() && stack.m_41783_().m_128471_(OVERCHARGED_TAG);
    }

    @Override
    public boolean m_8120_(ItemStack stack) {
        return false;
    }

    @Override
    public int m_6473_() {
        return 0;
    }

    /**
     * Both this and isBookEnchantable return false, so neither the table nor books accept the
     * blade.
     */
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    /**
     * The two fixed lines go before whatever the superclass appends.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.cosmicwill.charged_energy_blade.release").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.cosmicwill.charged_energy_blade.final_material").m_130940_(ChatFormatting.DARK_PURPLE));
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * position centres the blast. blockPos feeds the fusion structure lookup and is null when the
     * ray hit nothing.
     */
    private record StellarTarget(Vec3 position, @Nullable BlockPos blockPos) {
    }
}
