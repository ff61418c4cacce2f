package com.Garrenor.cosmicwill.registry;

import com.Garrenor.cosmicwill.block.FusionCoreBlock;
import com.Garrenor.cosmicwill.block.MiniatureStarBlock;
import com.Garrenor.cosmicwill.block.StellarShellBlock;
import com.Garrenor.cosmicwill.block.StrongInteractionMaterialBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CWBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "cosmicwill");

    public static final RegistryObject<Block> MINIATURE_STAR = BLOCKS.register("miniature_star",
            () -> new MiniatureStarBlock(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 1200.0F).m_60953_(state -> 15)));
    public static final RegistryObject<Block> FUSION_CORE = BLOCKS.register("fusion_core",
            () -> new FusionCoreBlock(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F).m_60953_(state -> 12)));
    public static final RegistryObject<Block> STELLAR_SHELL = BLOCKS.register("stellar_shell",
            () -> new StellarShellBlock(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F)));
    public static final RegistryObject<Block> STRONG_INTERACTION_MATERIAL = BLOCKS.register("strong_interaction_material",
            () -> new StrongInteractionMaterialBlock(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F)));

    private CWBlocks() {
    }
}
