// Stand-in for Minecraft's Camera: at the player's eyes, looking their way.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float xRot;
    private float yRot;

    /**
     * Uses the current eye position, not interpolated by partial tick as Minecraft's setup does.
     */
    public void setup(Entity entity) {
        position = entity.m_146892_();
        xRot = entity.m_146909_();
        yRot = entity.m_146908_();
    }

    public Vec3 m_90583_() {
        return position;
    }

    public Quaternionf m_253121_() {
        return new Quaternionf().rotationYXZ((float) Math.PI - yRot * ((float) Math.PI / 180F), -xRot * ((float) Math.PI / 180F), 0.0F);
    }
}
