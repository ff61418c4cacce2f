// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the stand-in use, registered
// under their vanilla ids.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().m_60910_().m_280170_()));
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_49992_ = register("sand", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50058_ = register("glass", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.3F)));
    public static final Block f_49996_ = register("iron_ore", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0F, 3.0F)));
    public static final Block f_50080_ = register("obsidian", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(50.0F, 1200.0F)));
    public static final Block f_49991_ = register("lava", new LiquidBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(100.0F)));
    public static final Block f_50083_ = register("fire", new FireBlock(BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_50094_ = register("furnace", new FurnaceBlock(BlockBehaviour.Properties.m_284310_().m_60978_(3.5F)));
    public static final Block f_50077_ = register("tnt", new TntBlock(BlockBehaviour.Properties.m_284310_().m_278183_()));

    public static final Block f_50110_ = register("moving_piston", new net.minecraft.world.level.block.piston.MovingPistonBlock(BlockBehaviour.Properties.m_284310_().m_60978_(-1.0F)));
    public static final Block f_50330_ = register("redstone_block", new RedstoneBlock(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F)));

    static {
        // In this stub the tag's members are added straight to its set when the class loads,
        // whereas Minecraft fills block tags from data packs.
        BlockTags.f_144282_.members().addAll(List.of(f_50069_, f_49996_, f_50080_, f_50094_));
    }

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).register(new ResourceLocation(name), block);
        return block;
    }
}
