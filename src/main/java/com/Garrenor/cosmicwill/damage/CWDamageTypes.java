/*
 * Supplies damage sources for the mod's four damage types. Each key names an entry in the damage
 * type registry, and each factory looks its type up in the registries of the level it is given.
 * The attacker-taking factories credit the damage to that entity, while the miniature star source
 * has no attacker.
 */
package com.Garrenor.cosmicwill.damage;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * The mod's damage types live in data/cosmicwill/damage_type; sources are built from the level's
 * registry, so the types must be loaded with the world.
 */
public final class CWDamageTypes {
    public static final ResourceKey<DamageType> MINIATURE_STAR = key("miniature_star");
    public static final ResourceKey<DamageType> CHARGED_BLADE_EXPLOSION = key("charged_blade_explosion");
    public static final ResourceKey<DamageType> NULLIFICATION = key("nullification");
    public static final ResourceKey<DamageType> DESTRUCTION = key("destruction");

    private CWDamageTypes() {
    }

    /**
     * Every key lives in the cosmicwill namespace, so "nullification" becomes
     * cosmicwill:nullification.
     */
    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("cosmicwill", name));
    }

    /**
     * Resolved on each call through this level's registry access rather than cached, so the holder
     * comes from the data loaded with that world.
     */
    private static Holder<DamageType> holder(Level level, ResourceKey<DamageType> key) {
        return level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(key);
    }

    /**
     * Has no attacker, so the damage is credited to no entity.
     */
    public static DamageSource miniatureStar(ServerLevel level) {
        return new DamageSource(holder(level, MINIATURE_STAR));
    }

    /**
     * The attacker is passed as the only entity, so it counts as both the direct and the causing
     * entity.
     */
    public static DamageSource chargedBladeExplosion(ServerLevel level, LivingEntity attacker) {
        return new DamageSource(holder(level, CHARGED_BLADE_EXPLOSION), attacker);
    }

    public static DamageSource nullification(Level level, Entity attacker) {
        return new DamageSource(holder(level, NULLIFICATION), attacker);
    }

    public static DamageSource destruction(Level level, Entity attacker) {
        return new DamageSource(holder(level, DESTRUCTION), attacker);
    }
}
