// Stand-in for Minecraft's EnderDragon: a boss whose body is made of parts; the parts follow it.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.PartEntity;

public class EnderDragon extends Mob implements Enemy {
    private final EnderDragonPart[] subEntities;

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        subEntities = new EnderDragonPart[]{new EnderDragonPart(this, "head"), new EnderDragonPart(this, "body"), new EnderDragonPart(this, "tail")};
    }

    @Override
    public float m_21233_() {
        return 200.0F;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return subEntities;
    }

    @Override
    public void m_6034_(double x, double y, double z) {
        super.m_6034_(x, y, z);
        if (subEntities != null) {
            for (int i = 0; i < subEntities.length; i++) {
                subEntities[i].m_6034_(x, y + i, z);
            }
        }
    }
}
