/*
 * Gives static access to LivingEntity's private DATA_HEALTH_ID synced-data key, so other code can
 * address the synced health value.
 */
package com.Garrenor.cosmicwill.mixins;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {
    @Accessor("DATA_HEALTH_ID")
    static EntityDataAccessor<Float> cosmicwill$getHealthDataAccessor() {
        // Mixin supplies the real body of this static accessor, so this throw is never reached; it
        // only satisfies the compiler.
        throw new AssertionError();
    }
}
