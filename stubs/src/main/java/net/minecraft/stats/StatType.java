// Stand-in for Minecraft's StatType: a kind of stat counted per value, such as per block mined.
package net.minecraft.stats;

public class StatType<T> {
    /** get: the stat of this type for one value. */
    public Stat<T> m_12902_(T value) {
        return new Stat<>(this, value);
    }
}
