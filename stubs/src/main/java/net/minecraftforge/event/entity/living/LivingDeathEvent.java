// Stand-in for Forge's LivingDeathEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingDeathEvent extends LivingEvent {
    /**
     * No damage source is carried, unlike Forge's event.
     */
    public LivingDeathEvent(LivingEntity entity) {
        super(entity);
    }
}
