// Stand-in for Minecraft's FluidState: the fluid in a block, lava or none.
package net.minecraft.world.level.material;

public record FluidState(boolean m_76178_) {
    public static final FluidState EMPTY = new FluidState(true);
    public static final FluidState SOURCE = new FluidState(false);
}
