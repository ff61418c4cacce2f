// Stand-in for Minecraft's BlockBehaviour: a block's properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final float f_60599_;
    protected final float explosionResistance;

    protected BlockBehaviour(Properties properties) {
        this.f_60599_ = properties.destroyTime;
        this.explosionResistance = properties.explosionResistance;
    }

    public float m_7325_() {
        return explosionResistance;
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }
    }
}
