// Stand-in for Minecraft's ClipContext: a ray and what it stops at.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;

    /**
     * The entity is dropped; Minecraft builds the collision context from it.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    public Vec3 m_45702_() {
        return from;
    }

    public Vec3 m_45693_() {
        return to;
    }

    /** Whether the ray stops at a block in this state. */
    public boolean hits(BlockState state) {
        if (state.m_60734_() instanceof LiquidBlock) {
            return fluid != Fluid.NONE;
        }
        return block != Block.COLLIDER || state.hasCollision();
    }

    public enum Block {
        COLLIDER, VISUAL
    }

    public enum Fluid {
        NONE, ANY
    }
}
