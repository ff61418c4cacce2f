// Stand-in for Minecraft's ServerChunkCache: no chunks are simulated.
package net.minecraft.server.level;

public class ServerChunkCache {
}
