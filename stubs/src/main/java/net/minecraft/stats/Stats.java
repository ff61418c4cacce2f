// Stand-in for Minecraft's Stats: the custom stats the mod awards.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public final class Stats {
    public static final ResourceLocation f_12966_ = new ResourceLocation("interact_with_furnace");

    private Stats() {
    }
}
