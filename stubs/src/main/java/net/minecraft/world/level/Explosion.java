// Stand-in for Minecraft's Explosion: how strong it is; the stand-in records explosions and does
// not break blocks.
package net.minecraft.world.level;

public class Explosion {
    public final float radius;

    public Explosion(float radius) {
        this.radius = radius;
    }
}
