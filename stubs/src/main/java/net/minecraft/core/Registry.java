// Stand-in for Minecraft's Registry; the stand-in keeps entries in Forge registries.
package net.minecraft.core;

public interface Registry<T> {
}
