/*
 * Registers the mod's ten blocks under the cosmicwill namespace and fixes their hardness, blast
 * resistance and light output. CWBlockEntities looks blocks up through these RegistryObjects, so
 * each block entity's host block must be registered here under the matching name.
 */
package com.Garrenor.cosmicwill.registry;

import com.Garrenor.cosmicwill.block.CompressedFurnaceBlock;
import com.Garrenor.cosmicwill.block.CompressedPistonBlock;
import com.Garrenor.cosmicwill.block.CompressedPistonHeadBlock;
import com.Garrenor.cosmicwill.block.CreativeEnergyBlock;
import com.Garrenor.cosmicwill.block.FusionCoreBlock;
import com.Garrenor.cosmicwill.block.MatterCompressorBlock;
import com.Garrenor.cosmicwill.block.MatterDeconstructorBlock;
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

    /**
     * The two-argument strength sets hardness, then blast resistance. The star takes 5 to mine but
     * resists blasts at 1200, far above the 6 of the core, shell and material below, and it always
     * emits the full light level of 15.
     */
    public static final RegistryObject<Block> MINIATURE_STAR = BLOCKS.register("miniature_star",
            () -> new MiniatureStarBlock(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 1200.0F).m_60953_(state -> 15)));
    /**
     * The fusion core glows at a constant 12, whatever its state.
     */
    public static final RegistryObject<Block> FUSION_CORE = BLOCKS.register("fusion_core",
            () -> new FusionCoreBlock(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F).m_60953_(state -> 12)));
    public static final RegistryObject<Block> STELLAR_SHELL = BLOCKS.register("stellar_shell",
            () -> new StellarShellBlock(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F)));
    public static final RegistryObject<Block> STRONG_INTERACTION_MATERIAL = BLOCKS.register("strong_interaction_material",
            () -> new StrongInteractionMaterialBlock(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F)));

    /**
     * The one-argument strength uses one value for both hardness and resistance, so each piston
     * block gets 1.5 for both.
     */
    public static final RegistryObject<Block> COMPRESSED_PISTON = BLOCKS.register("compressed_piston",
            () -> new CompressedPistonBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F)));
    public static final RegistryObject<Block> COMPRESSED_PISTON_HEAD = BLOCKS.register("compressed_piston_head",
            () -> new CompressedPistonHeadBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F)));
    /**
     * Light follows the furnace's lit property: 13 while burning and 0 otherwise, so the level
     * changes whenever that state flips.
     */
    public static final RegistryObject<Block> COMPRESSED_FURNACE = BLOCKS.register("compressed_furnace",
            () -> new CompressedFurnaceBlock(BlockBehaviour.Properties.m_284310_().m_60978_(3.5F)
                    .m_60953_(state -> state.m_61143_(CompressedFurnaceBlock.f_48684_) ? 13 : 0)));
    /**
     * Hardness -1 makes the block unmineable in survival, and a resistance of 3600000 keeps
     * explosions from removing it.
     */
    public static final RegistryObject<Block> CREATIVE_ENERGY = BLOCKS.register("creative_energy",
            () -> new CreativeEnergyBlock(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F).m_60953_(state -> 15)));
    public static final RegistryObject<Block> MATTER_COMPRESSOR = BLOCKS.register("matter_compressor",
            () -> new MatterCompressorBlock(BlockBehaviour.Properties.m_284310_().m_60978_(5.0F)));
    /**
     * Glows at 10 only while LIT is set, which MachinesTest shows happening once the deconstructor
     * takes in input.
     */
    public static final RegistryObject<Block> MATTER_DECONSTRUCTOR = BLOCKS.register("matter_deconstructor",
            () -> new MatterDeconstructorBlock(BlockBehaviour.Properties.m_284310_().m_60978_(5.0F)
                    .m_60953_(state -> state.m_61143_(MatterDeconstructorBlock.LIT) ? 10 : 0)));

    private CWBlocks() {
    }
}
