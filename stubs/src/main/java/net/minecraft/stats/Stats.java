// Stand-in for Minecraft's Stats: the custom stats the mod awards, and blocks mined and items used.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class Stats {
    public static final ResourceLocation f_12966_ = new ResourceLocation("interact_with_furnace");
    public static final StatType<Block> f_12949_ = new StatType<>();
    public static final StatType<Item> f_12982_ = new StatType<>();

    private Stats() {
    }
}
