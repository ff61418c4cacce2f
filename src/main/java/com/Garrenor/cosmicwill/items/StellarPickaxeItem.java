/*
 * Implements a charge-and-release pickaxe whose energy, mode, pending target and overcharged flag
 * all live in the stack's tag under the CosmicWill keys. Starting a use on a block stores that
 * position, and the per-tick hook measures how long use has been held, sets the overcharged flag
 * at 100 ticks and sprays particles. The release hook picks the effect from the held time and the
 * mode. Under 40 ticks it smelts the stored block in place for free. From 40 to 99 ticks it spends
 * 1 energy on a 3x3x3 cube, and from 100 ticks it spends 5 to clear a 9x9x9 cube. The target and
 * overcharged flag are wiped on release and on stop, so the next charge starts clean.
 */
package com.Garrenor.cosmicwill.items;

import com.Garrenor.cosmicwill.registry.CWBlocks;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class StellarPickaxeItem extends PickaxeItem {
    /**
     * Tag keys in the stack's tag that hold the persistent energy and mode and the per-charge
     * target and overcharged state.
     */
    private static final String ENERGY_TAG = "CosmicWillEnergy";
    private static final String MODE_TAG = "CosmicWillPickaxeMode";
    private static final String OVERCHARGED_TAG = "CosmicWillOvercharged";
    private static final String HAS_TARGET_TAG = "CosmicWillHasUseTarget";
    private static final String TARGET_POS_TAG = "CosmicWillUseTarget";

    /**
     * Mode values as stored under MODE_TAG; every reader and writer folds any other value to
     * MODE_NORMAL.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SMELTING = 1;

    /**
     * Energy is kept in 0..MAX_ENERGY. The tick constants are held-use durations that select the
     * release tier, and each tier's cost is taken only when that tier fires.
     */
    public static final int MAX_ENERGY = 20;
    public static final int NORMAL_RELEASE_COST = 1;
    public static final int ULTIMATE_RELEASE_COST = 5;
    public static final int NORMAL_RELEASE_TICKS = 40;
    public static final int ULTIMATE_RELEASE_TICKS = 100;

    /**
     * Hardness 50 is the cutoff for area breaking: normal and outer-ultimate areas need hardness
     * below it, while the inner ultimate core also accepts exactly 50.
     */
    private static final float FAST_MINING_SPEED = 128.0F;
    private static final float OBSIDIAN_HARDNESS = 50.0F;
    private static final int TARGET_RANGE = 12;

    public StellarPickaxeItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    /**
     * A stack with no tag or no energy key reads as full, so a fresh pickaxe starts with 20.
     * Stored values are clamped, so a tag holding 35 reads as 20.
     */
    public static int getEnergy(ItemStack stack) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_(ENERGY_TAG)) {
            return MAX_ENERGY;
        }
        return Mth.m_14045_(stack.m_41783_().m_128451_(ENERGY_TAG), 0, MAX_ENERGY);
    }

    /**
     * Every energy write goes through here, so the clamp also guards callers that pass
     * out-of-range values.
     */
    public static void setEnergy(ItemStack stack, int energy) {
        stack.m_41784_().m_128405_(ENERGY_TAG, Mth.m_14045_(energy, 0, MAX_ENERGY));
        stack.m_41721_(0);
    }

    /**
     * Negative amounts are treated as zero, and the return value is the energy actually gained: at
     * 18, adding 5 stores 20 and returns 2.
     */
    public static int addEnergy(ItemStack stack, int amount) {
        int before = getEnergy(stack);
        int after = Mth.m_14045_(before + Math.max(0, amount), 0, MAX_ENERGY);
        setEnergy(stack, after);
        return after - before;
    }

    /**
     * All or nothing: with 3 energy, a cost of 5 returns false and leaves the stored value
     * untouched. A cost of zero or less also returns false, so release never fires for free
     * through this path.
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
     * A tag whose mode entry holds anything other than MODE_SMELTING reads as normal.
     */
    public static int getMode(ItemStack stack) {
        if (!stack.m_41782_()) {
            return MODE_NORMAL;
        }
        int mode = stack.m_41783_().m_128451_(MODE_TAG);
        return mode == MODE_SMELTING ? MODE_SMELTING : MODE_NORMAL;
    }

    public static boolean isSmeltingMode(ItemStack stack) {
        return getMode(stack) == MODE_SMELTING;
    }

    private static void setMode(ItemStack stack, int mode) {
        stack.m_41784_().m_128405_(MODE_TAG, mode == MODE_SMELTING ? MODE_SMELTING : MODE_NORMAL);
    }

    /**
     * Flips the mode and reports it on the action bar. The smelting burst is spawned only on the
     * server and only when switching into smelting.
     */
    private static void toggleMode(Level level, Player player, ItemStack stack) {
        int newMode = isSmeltingMode(stack) ? MODE_NORMAL : MODE_SMELTING;
        setMode(stack, newMode);
        player.m_5661_(Component.m_237110_("message.cosmicwill.stellar_pickaxe.mode_switched", Component.m_237115_(modeTranslationKey(newMode))), true);
        if (!level.f_46443_ && newMode == MODE_SMELTING && level instanceof ServerLevel serverLevel) {
            emitSmeltingParticles(serverLevel, player.m_20183_().m_7494_(), 30);
        }
    }

    private static String modeTranslationKey(int mode) {
        return mode == MODE_SMELTING
                ? "mode.cosmicwill.stellar_pickaxe.smelting"
                : "mode.cosmicwill.stellar_pickaxe.normal";
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_36341_()) {
            clearStoredTarget(stack);
            toggleMode(level, player, stack);
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }

        clearStoredTarget(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        if (player == null) {
            return InteractionResult.PASS;
        }

        ItemStack stack = context.m_43722_();
        if (player.m_36341_()) {
            clearStoredTarget(stack);
            toggleMode(context.m_43725_(), player, stack);
            return InteractionResult.m_19078_(context.m_43725_().f_46443_);
        }

        storeTarget(stack, context.m_8083_());
        player.m_6672_(context.m_43724_());
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remainingUseDuration) {
        int heldTicks = m_8105_(stack) - remainingUseDuration;
        if (heldTicks >= ULTIMATE_RELEASE_TICKS) {
            stack.m_41784_().m_128379_(OVERCHARGED_TAG, true);
        }

        if (heldTicks <= 0 || heldTicks % 2 != 0 || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        Vec3 look = user.m_20252_(1.0F);
        Vec3 origin = user.m_146892_().m_82549_(look.m_82490_(0.75D)).m_82520_(0.0D, -0.35D, 0.0D);
        boolean smelting = isSmeltingMode(stack);

        serverLevel.m_8767_(
                smelting ? ParticleTypes.f_123744_ : ParticleTypes.f_123810_,
                origin.f_82479_,
                origin.f_82480_,
                origin.f_82481_,
                heldTicks >= ULTIMATE_RELEASE_TICKS ? 8 : 3,
                0.2D,
                0.2D,
                0.2D,
                heldTicks >= ULTIMATE_RELEASE_TICKS ? 0.055D : 0.020D
        );

        // Extra particles show that a smelting charge has passed the 40-tick normal-release
        // threshold.
        if (smelting && heldTicks >= NORMAL_RELEASE_TICKS) {
            serverLevel.m_8767_(ParticleTypes.f_123755_, origin.f_82479_, origin.f_82480_, origin.f_82481_, 2, 0.15D, 0.15D, 0.15D, 0.015D);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        // The target is read before clearUseState wipes it. Reversing these two lines would always
        // lose the clicked block.
        int heldTicks = m_8105_(stack) - timeLeft;
        BlockPos storedTarget = getStoredTarget(stack);
        clearUseState(stack);

        // State is cleared on both sides, but effects and energy spending run only on the server
        // for a server player.
        if (level.f_46443_ || !(level instanceof ServerLevel serverLevel) || !(user instanceof ServerPlayer player)) {
            return;
        }

        // A short tap costs no energy, and in normal mode it does nothing.
        if (heldTicks < NORMAL_RELEASE_TICKS) {
            if (isSmeltingMode(stack) && storedTarget != null) {
                smeltBlockInPlace(serverLevel, storedTarget);
            }
            return;
        }

        BlockPos center = storedTarget != null ? storedTarget : findTargetCenter(serverLevel, player);
        // The ultimate check comes before the normal one because both thresholds are passed at
        // 100+ ticks. Failing the cost of 5 aborts with a message and does not fall back to the
        // normal tier.
        if (heldTicks >= ULTIMATE_RELEASE_TICKS) {
            if (!consumeEnergy(stack, ULTIMATE_RELEASE_COST)) {
                player.m_5661_(Component.m_237115_("message.cosmicwill.stellar_pickaxe.need_ultimate_energy"), true);
                return;
            }
            destroyUltimateArea(serverLevel, player, stack, center, isSmeltingMode(stack));
            return;
        }

        if (!consumeEnergy(stack, NORMAL_RELEASE_COST)) {
            player.m_5661_(Component.m_237115_("message.cosmicwill.stellar_pickaxe.no_energy"), true);
            return;
        }

        if (isSmeltingMode(stack)) {
            smeltArea(serverLevel, center);
        } else {
            destroyAreaWithDrops(serverLevel, player, stack, center);
        }
    }

    @Override
    public void onStopUsing(ItemStack stack, LivingEntity entity, int count) {
        // A use that ends without a release still drops its target and overcharged flag.
        clearUseState(stack);
        super.onStopUsing(stack, entity, count);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // The overcharged flag is cleared whenever the holder is not using an item. This covers
        // cases where neither release nor stop cleared it.
        if (stack.m_41782_() && stack.m_41783_().m_128471_(OVERCHARGED_TAG) && entity instanceof LivingEntity living && !living.m_6117_()) {
            stack.m_41783_().m_128473_(OVERCHARGED_TAG);
        }
        // The same m_41721_(0) call also appears in setEnergy and in the hit and mine hooks, so
        // that value is set back to zero on each of these paths.
        stack.m_41721_(0);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Each hit sets the target on fire for 5 and spawns 28 smelting particles (plus 7
        // secondary) just above it.
        stack.m_41721_(0);
        target.m_20254_(5);
        if (attacker.m_9236_() instanceof ServerLevel serverLevel) {
            emitSmeltingParticles(serverLevel, target.m_20183_().m_7494_(), 28);
        }
        return true;
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        stack.m_41721_(0);
        return true;
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        // Blocks in the BlockTags.f_144282_ tag mine at a speed of at least 128, or faster if the
        // superclass gives more.
        if (state.m_204336_(BlockTags.f_144282_)) {
            return Math.max(FAST_MINING_SPEED, super.m_8102_(stack, state));
        }
        return super.m_8102_(stack, state);
    }

    /**
     * The position is packed into one long. HAS_TARGET_TAG is kept separately so that the presence
     * of a target is not inferred from the stored number.
     */
    private static void storeTarget(ItemStack stack, BlockPos pos) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_(HAS_TARGET_TAG, true);
        tag.m_128356_(TARGET_POS_TAG, pos.m_121878_());
    }

    private static @Nullable BlockPos getStoredTarget(ItemStack stack) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128471_(HAS_TARGET_TAG)) {
            return null;
        }
        return BlockPos.m_122022_(stack.m_41783_().m_128454_(TARGET_POS_TAG));
    }

    private static void clearStoredTarget(ItemStack stack) {
        if (!stack.m_41782_()) {
            return;
        }
        stack.m_41783_().m_128473_(HAS_TARGET_TAG);
        stack.m_41783_().m_128473_(TARGET_POS_TAG);
    }

    private static void clearUseState(ItemStack stack) {
        if (!stack.m_41782_()) {
            return;
        }
        stack.m_41783_().m_128473_(OVERCHARGED_TAG);
        clearStoredTarget(stack);
    }

    /**
     * Ray-casts 12 blocks from the eyes against block colliders, ignoring fluids. On a miss, the
     * block 5 blocks along the look is used, e.g. eyes at (0.5, 64, 0.5) looking along +x give the
     * block at (5, 64, 0).
     */
    private static BlockPos findTargetCenter(ServerLevel level, ServerPlayer player) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        Vec3 end = start.m_82549_(look.m_82490_(TARGET_RANGE));
        BlockHitResult hit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() == HitResult.Type.MISS) {
            return BlockPos.m_274446_(start.m_82549_(look.m_82490_(5.0D)));
        }
        return hit.m_82425_();
    }

    /**
     * Scans the 27 blocks around center. It skips empty states, the miniature star, negative
     * hardness, hardness 50 or more, and anything outside the f_144282_ tag, so only
     * pickaxe-tagged blocks break.
     */
    private static void destroyAreaWithDrops(ServerLevel level, ServerPlayer player, ItemStack tool, BlockPos center) {
        int broken = 0;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos target = center.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(target);
                    float hardness = state.m_60800_(level, target);
                    if (state.m_60795_() || state.m_60713_(CWBlocks.MINIATURE_STAR.get()) || hardness < 0.0F || hardness >= OBSIDIAN_HARDNESS || !state.m_204336_(BlockTags.f_144282_)) {
                        continue;
                    }
                    BlockEntity blockEntity = level.m_7702_(target);
                    // The drops are computed with the player and tool, then the block is replaced.
                    Block.m_49881_(state, level, target, blockEntity, player, tool);
                    // The block entity goes after the block, so a container still drops what it
                    // holds.
                    level.m_7731_(target, Blocks.f_50016_.m_49966_(), 3 | 32);
                    level.m_46747_(target);
                    broken++;
                }
            }
        }

        if (broken > 0) {
            level.m_5594_(null, center, SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, 1.25F);
            // The particle count scales at 6 per block broken but is capped: 5 blocks give 30, and
            // a full 27 would give 162, limited to 90.
            level.m_8767_(ParticleTypes.f_123810_, center.m_123341_() + 0.5D, center.m_123342_() + 0.5D, center.m_123343_() + 0.5D, Math.min(90, broken * 6), 1.7D, 1.7D, 1.7D, 0.08D);
        }
    }

    /**
     * Any non-empty block with a smelting recipe is replaced, and the result item is dropped at
     * its position. Unlike the normal break, there is no hardness or tag test here.
     */
    private static void smeltArea(ServerLevel level, BlockPos center) {
        int smelted = 0;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos target = center.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(target);
                    if (state.m_60795_() || state.m_60713_(CWBlocks.MINIATURE_STAR.get())) {
                        continue;
                    }
                    ItemStack result = getSmeltingResult(level, state);
                    if (result.m_41619_()) {
                        continue;
                    }
                    // Here the block entity is removed before the block is replaced, the reverse
                    // of the order used in destroyAreaWithDrops.
                    level.m_46747_(target);
                    level.m_7731_(target, Blocks.f_50016_.m_49966_(), 3 | 32);
                    Block.m_49840_(level, target, result);
                    emitSmeltingParticles(level, target, 16);
                    smelted++;
                }
            }
        }

        if (smelted > 0) {
            level.m_5594_(null, center, SoundEvents.f_11874_, SoundSource.PLAYERS, 2.2F, 0.8F);
        }
    }

    /**
     * Covers the 729 blocks within 4 of center and replaces them without producing drops. The mode
     * only changes the particles, and the 5 energy was already spent by the caller.
     */
    private static void destroyUltimateArea(ServerLevel level, ServerPlayer player, ItemStack tool, BlockPos center, boolean smeltingMode) {
        int broken = 0;
        for (int dx = -4; dx <= 4; dx++) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dz = -4; dz <= 4; dz++) {
                    BlockPos target = center.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(target);
                    if (state.m_60795_() || state.m_60713_(CWBlocks.MINIATURE_STAR.get())) {
                        continue;
                    }
                    float hardness = state.m_60800_(level, target);
                    if (hardness < 0.0F) {
                        continue;
                    }
                    // The inner 3x3x3 core also breaks blocks exactly as hard as obsidian
                    boolean innerThreeCube = Math.abs(dx) <= 1 && Math.abs(dy) <= 1 && Math.abs(dz) <= 1;
                    // Example: a hardness-50 block at offset (1, 0, -1) is inside the core and
                    // breaks, while the same block at (2, 0, 0) stays.
                    if (innerThreeCube ? hardness > OBSIDIAN_HARDNESS : hardness >= OBSIDIAN_HARDNESS) {
                        continue;
                    }
                    level.m_46747_(target);
                    level.m_7731_(target, Blocks.f_50016_.m_49966_(), 3 | 32);
                    broken++;
                }
            }
        }

        // The sound and particles play even when nothing broke. The main burst count is broken*2
        // clamped to 120..420: 30 blocks give 120, 100 give 200, and 729 give 420.
        level.m_5594_(null, center, SoundEvents.f_11913_, SoundSource.PLAYERS, 7.5F, 0.55F);
        level.m_8767_(ParticleTypes.f_123812_, center.m_123341_() + 0.5D, center.m_123342_() + 0.5D, center.m_123343_() + 0.5D, 5, 1.0D, 1.0D, 1.0D, 0.0D);
        level.m_8767_(smeltingMode ? ParticleTypes.f_123744_ : ParticleTypes.f_123813_, center.m_123341_() + 0.5D, center.m_123342_() + 0.5D, center.m_123343_() + 0.5D, Math.min(420, Math.max(120, broken * 2)), 4.8D, 4.8D, 4.8D, smeltingMode ? 0.14D : 0.08D);
        if (smeltingMode) {
            level.m_8767_(ParticleTypes.f_123755_, center.m_123341_() + 0.5D, center.m_123342_() + 0.5D, center.m_123343_() + 0.5D, 120, 4.2D, 4.2D, 4.2D, 0.05D);
        }
    }

    /**
     * Only results that are block items can replace the block in place. An item-only result, or no
     * recipe at all, returns false and changes nothing.
     */
    public static boolean smeltBlockInPlace(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        ItemStack result = getSmeltingResult(level, state);
        if (result.m_41619_() || !(result.m_41720_() instanceof BlockItem blockItem)) {
            return false;
        }
        level.m_46747_(pos);
        level.m_7731_(pos, blockItem.m_40614_().m_49966_(), 3);
        emitSmeltingParticles(level, pos, 28);
        level.m_5594_(null, pos, SoundEvents.f_11874_, SoundSource.PLAYERS, 1.2F, 0.9F);
        return true;
    }

    /**
     * Looks up the first smelting recipe that matches a one-slot container holding the block's
     * item form. Blocks whose item is Items.f_41852_ return empty without a lookup.
     */
    public static ItemStack getSmeltingResult(ServerLevel level, BlockState state) {
        if (state.m_60795_() || state.m_60734_().m_5456_() == Items.f_41852_) {
            return ItemStack.f_41583_;
        }
        SimpleContainer input = new SimpleContainer(new ItemStack(state.m_60734_().m_5456_()));
        Optional<SmeltingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44108_, input, level);
        if (recipe.isEmpty()) {
            return ItemStack.f_41583_;
        }
        return recipe.get().m_8043_(level.m_9598_()).m_41777_();
    }

    /**
     * The secondary burst is a quarter of count, with a minimum of 2: 16 gives 4, 28 gives 7, and
     * 5 gives 2.
     */
    public static void emitSmeltingParticles(ServerLevel level, BlockPos pos, int count) {
        level.m_8767_(ParticleTypes.f_123744_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, count, 0.48D, 0.48D, 0.48D, 0.075D);
        level.m_8767_(ParticleTypes.f_123762_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, Math.max(2, count / 4), 0.32D, 0.32D, 0.32D, 0.025D);
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return true;
    }

    @Override
    public int m_142158_(ItemStack stack) {
        // The bar width scales energy onto 0..13 and rounds: 20 gives 13, 10 gives round(6.5) = 7,
        // and 0 gives 0.
        return Math.round(13.0F * getEnergy(stack) / MAX_ENERGY);
    }

    @Override
    public int m_142159_(ItemStack stack) {
        return 0xFF0000;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // The overcharged flag makes this report true even when the superclass would not.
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
     * This override and isBookEnchantable both return false, so neither the table nor books can
     * add enchantments.
     */
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The mode line reads the stored mode, so it changes as soon as the toggle writes the tag.
        // The superclass lines come after these three.
        tooltip.add(Component.m_237110_("tooltip.cosmicwill.stellar_pickaxe.current_mode", Component.m_237115_(modeTranslationKey(getMode(stack)))).m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.cosmicwill.stellar_pickaxe.switch_mode").m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.cosmicwill.stellar_pickaxe.release").m_130940_(ChatFormatting.GOLD));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
