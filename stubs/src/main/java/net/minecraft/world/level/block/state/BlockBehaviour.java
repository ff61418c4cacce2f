// Stand-in for Minecraft's BlockBehaviour: a block's properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

public abstract class BlockBehaviour {
    protected final float f_60599_;
    protected final boolean f_60443_;
    private final boolean air;
    private final boolean flammable;

    protected BlockBehaviour(Properties properties) {
        this.f_60599_ = properties.destroyTime;
        this.f_60443_ = properties.hasCollision;
        this.air = properties.air;
        this.flammable = properties.flammable;
    }

    public boolean isAirBlock() {
        return air;
    }

    public boolean hasCollision() {
        return f_60443_;
    }

    public boolean isFlammableBlock() {
        return flammable;
    }

    public static class Properties {
        float destroyTime;
        boolean hasCollision = true;
        boolean air;
        boolean flammable;

        public static Properties m_284310_() {
            return new Properties();
        }

        /**
         * Explosion resistance is dropped here; Minecraft stores it.
         */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties m_60910_() {
            hasCollision = false;
            return this;
        }

        public Properties m_280170_() {
            air = true;
            return this;
        }

        public Properties m_278183_() {
            flammable = true;
            return this;
        }

        /**
         * Light emission is ignored here, unlike Minecraft.
         */
        public Properties m_60953_(ToIntFunction<BlockState> emission) {
            return this;
        }

    }
}
