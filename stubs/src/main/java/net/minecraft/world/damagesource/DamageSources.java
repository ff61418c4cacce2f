// Stand-in for Minecraft's DamageSources: sources built from the level's damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registries) {
        this.damageTypes = registries.m_175515_(Registries.f_268580_);
    }

    private DamageSource source(String vanilla, Player player) {
        return new DamageSource(damageTypes.m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(vanilla))), player);
    }

    /**
     * A new source on each call; vanilla returns one cached generic source.
     */
    public DamageSource m_269264_() {
        return source("generic", null);
    }

    public DamageSource m_269075_(Player player) {
        return source("player_attack", player);
    }
}
