// Stand-in for Minecraft's Zombie: a hostile mob that drops rotten flesh and 5 experience.
package net.minecraft.world.entity.monster;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Zombie extends Mob implements Enemy {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        f_21364_ = 5;
    }

    @Override
    protected void m_7625_(DamageSource source, boolean causedByPlayer) {
        m_19998_(Items.f_42583_);
    }
}
