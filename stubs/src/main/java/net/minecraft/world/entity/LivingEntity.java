// Stand-in for Minecraft's LivingEntity: health in synced data, death loot and experience.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> f_20961_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    protected LivingEntity(Level level) {
        super(level);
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

    public float m_21233_() {
        return 20.0F;
    }

    /** dropAllDeathLoot: what the stand-in's loot tables give, as item entities. */
    protected void m_6668_(DamageSource source) {
        m_7625_(source, source.m_7639_() instanceof net.minecraft.world.entity.player.Player);
    }

    /** dropFromLootTable; the stand-in has no loot tables, so a mob lists its own drops. */
    protected void m_7625_(DamageSource source, boolean causedByPlayer) {
    }

    /** dropExperience: orbs worth the entity's experience reward. */
    protected void m_21226_() {
        if (m_9236_() instanceof ServerLevel level && m_213860_() > 0) {
            ExperienceOrb.m_147082_(level, m_20182_(), m_213860_());
        }
    }

    public int m_213860_() {
        return 0;
    }
}
