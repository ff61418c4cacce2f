// Stand-in for Minecraft's Pig: a passive mob.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Pig extends Mob {
    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }

    /**
     * Fixed at 10; Minecraft's Pig reads its max-health attribute, so modifiers can change it.
     */
    @Override
    public float m_21233_() {
        return 10.0F;
    }
}
