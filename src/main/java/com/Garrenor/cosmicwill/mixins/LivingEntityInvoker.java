/*
 * Lets code call LivingEntity's non-public dropAllDeathLoot and dropExperience by casting a living
 * entity to this interface.
 */
package com.Garrenor.cosmicwill.mixins;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntity.class)
public interface LivingEntityInvoker {
    /**
     * The DamageSource is passed straight through to dropAllDeathLoot.
     */
    @Invoker("dropAllDeathLoot")
    void cosmicwill$invokeDropAllDeathLoot(DamageSource source);

    @Invoker("dropExperience")
    void cosmicwill$invokeDropExperience();
}
