// Stand-in for Minecraft's LivingEntity: health in synced data, damage and death, equipment,
// item use, and the Forge events those post.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> f_20961_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final CombatTracker combatTracker = new CombatTracker();
    public int f_20916_;
    public int f_20917_;
    protected boolean f_20890_;
    public int f_20919_;
    @Nullable
    protected Player f_20888_;
    @Nullable
    private DamageSource lastDamageSource;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    protected int f_20936_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        m_21153_(m_21233_());
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(f_20961_, 1.0F);
    }

    public float m_21223_() {
        return f_19804_.m_135370_(f_20961_);
    }

    public void m_21153_(float health) {
        f_19804_.m_135381_(f_20961_, Math.max(0.0F, Math.min(health, m_21233_())));
    }

    /**
     * Fixed at 20; vanilla reads the max-health attribute.
     */
    public float m_21233_() {
        return 20.0F;
    }

    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    /** hurt: within the invulnerability window nothing lands; health drops and death follows at 0. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A hit inside the window is dropped; vanilla deals the part above the last hit, applies
        // armor and posts Forge's attack and hurt events.
        if (m_9236_().f_46443_ || m_21224_() || f_19802_ > 10) {
            return false;
        }
        lastDamageSource = source;
        if (source.m_7639_() instanceof Player player) {
            f_20888_ = player;
        }
        f_19802_ = 20;
        m_21153_(m_21223_() - amount);
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    /** getLastDamageSource: the source of the last hit that landed. */
    @Nullable
    public DamageSource m_21225_() {
        return lastDamageSource;
    }

    /** kill: a living entity is hurt past death rather than taken away. */
    public void m_6074_() {
        m_6469_(m_269291_().m_269264_(), Float.MAX_VALUE);
    }

    /** die: LivingDeathEvent, then loot and experience on the server. */
    public void m_6667_(DamageSource source) {
        if (f_20890_ || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this))) {
            return;
        }
        f_20890_ = true;
        if (m_9236_() instanceof ServerLevel) {
            m_6668_(source);
            m_21226_();
        }
    }

    /** dropAllDeathLoot: what the stand-in's loot tables give, as item entities. */
    protected void m_6668_(DamageSource source) {
        // Only the loot-table step runs; vanilla also drops equipment and posts Forge's
        // LivingDropsEvent.
        m_7625_(source, f_20888_ != null);
    }

    /** dropFromLootTable; the stand-in has no loot tables, so a mob lists its own drops. */
    protected void m_7625_(DamageSource source, boolean causedByPlayer) {
    }

    /** dropExperience: orbs worth the entity's experience reward. */
    protected void m_21226_() {
        // No killed-by-player or doMobLoot check and no Forge experience event, unlike vanilla.
        if (m_9236_() instanceof ServerLevel level && m_213860_() > 0) {
            ExperienceOrb.m_147082_(level, m_20182_(), m_213860_());
        }
    }

    public int m_213860_() {
        return 0;
    }

    public boolean m_21219_() {
        boolean had = !effects.isEmpty();
        effects.clear();
        return had;
    }

    /**
     * Heals nothing; vanilla adds the amount to health.
     */
    public void m_7911_(float amount) {
    }

    public void m_6598_(@Nullable Player player) {
        f_20888_ = player;
    }

    public void m_6703_(@Nullable LivingEntity mob) {
    }

    public CombatTracker m_21231_() {
        return combatTracker;
    }

    public void m_6674_(InteractionHand hand) {
        m_21011_(hand, false);
    }

    /** swing: the held item may take the swing over, as Forge's onEntitySwing lets it. */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        // Only the item hook runs, its answer unused; vanilla starts the swing animation unless
        // onEntitySwing returns true.
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_()) {
            stack.m_41720_().onEntitySwing(stack, this);
        }
    }

    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    public Iterable<ItemStack> m_6168_() {
        return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
    }

    /** startUsingItem: the held stack is used for its use duration, ticking each game tick. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        // No Forge use-start event can change or cancel the duration here, unlike vanilla.
        if (!stack.m_41619_() && !m_6117_()) {
            f_20935_ = stack;
            f_20936_ = stack.m_41779_();
        }
    }

    public boolean m_6117_() {
        return !f_20935_.m_41619_();
    }

    /** releaseUsingItem: the item's releaseUsing with the ticks left, then stopUsingItem. */
    public void m_5810_() {
        if (!f_20935_.m_41619_()) {
            f_20935_.m_41674_(m_9236_(), this, f_20936_);
        }
        m_21253_();
    }

    /** stopUsingItem: Forge's onStopUsing, then the use ends. */
    public void m_21253_() {
        if (!f_20935_.m_41619_()) {
            f_20935_.m_41720_().onStopUsing(f_20935_, this, f_20936_);
        }
        f_20935_ = ItemStack.f_41583_;
        f_20936_ = 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_6117_()) {
            f_20935_.m_41731_(m_9236_(), this, f_20936_);
            // Running out only stops the use; vanilla calls the item's finishUsingItem and puts
            // the result in the hand.
            if (--f_20936_ <= 0) {
                m_21253_();
            }
        }
        if (f_20890_ && !(this instanceof Player) && ++f_20919_ >= 20) {
            m_142687_(RemovalReason.KILLED);
        }
    }
}
