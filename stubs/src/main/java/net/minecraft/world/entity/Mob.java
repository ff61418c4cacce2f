// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected int f_21364_;
    private final PathNavigation navigation = new PathNavigation();

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /**
     * Ignores the value here, while Minecraft's Mob stores it.
     */
    public void m_21557_(boolean value) {
    }

    public void m_6710_(@Nullable LivingEntity value) {
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    @Override
    public int m_213860_() {
        return f_21364_;
    }
}
