// Stand-in for Minecraft's EnderDragonPart.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraftforge.entity.PartEntity;

public class EnderDragonPart extends PartEntity<EnderDragon> {
    public final String f_31010_;

    public EnderDragonPart(EnderDragon parent, String name) {
        super(parent);
        this.f_31010_ = name;
    }
}
