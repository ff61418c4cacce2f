// Stand-in for Minecraft's Stat: one value of a stat type, as a player's stats count it.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
