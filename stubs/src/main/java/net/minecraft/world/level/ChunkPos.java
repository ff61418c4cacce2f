// Stand-in for Minecraft's ChunkPos.
package net.minecraft.world.level;

/**
 * No equals or hashCode here, so equal coordinates compare unequal, unlike Minecraft's ChunkPos.
 */
public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }
}
