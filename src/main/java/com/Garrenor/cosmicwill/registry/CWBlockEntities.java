/*
 * Registers the mod's five block entity types under the cosmicwill namespace, each bound to the
 * one CWBlocks block that hosts it. The deferred register does nothing until it is attached to the
 * mod event bus. Each supplier runs only when the block entity type registry fills.
 */
package com.Garrenor.cosmicwill.registry;

import com.Garrenor.cosmicwill.blockentity.CompressedFurnaceBlockEntity;
import com.Garrenor.cosmicwill.blockentity.CreativeEnergyBlockEntity;
import com.Garrenor.cosmicwill.blockentity.MatterCompressorBlockEntity;
import com.Garrenor.cosmicwill.blockentity.MatterDeconstructorBlockEntity;
import com.Garrenor.cosmicwill.blockentity.MiniatureStarBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CWBlockEntities {
    /**
     * Entries added here are created lazily, so reading a RegistryObject before its registry has
     * filled throws.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "cosmicwill");

    /**
     * The block's get() runs inside the supplier, so it needs CWBlocks registered first, which
     * Forge does before block entity types. The null passed to build means no data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<MiniatureStarBlockEntity>> MINIATURE_STAR = BLOCK_ENTITIES.register("miniature_star",
            () -> BlockEntityType.Builder.m_155273_(MiniatureStarBlockEntity::new, CWBlocks.MINIATURE_STAR.get()).m_58966_(null));

    /**
     * Same pattern as the star: one factory, exactly one valid block, no data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<CompressedFurnaceBlockEntity>> COMPRESSED_FURNACE = BLOCK_ENTITIES.register("compressed_furnace",
            () -> BlockEntityType.Builder.m_155273_(CompressedFurnaceBlockEntity::new, CWBlocks.COMPRESSED_FURNACE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<CreativeEnergyBlockEntity>> CREATIVE_ENERGY = BLOCK_ENTITIES.register("creative_energy",
            () -> BlockEntityType.Builder.m_155273_(CreativeEnergyBlockEntity::new, CWBlocks.CREATIVE_ENERGY.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<MatterCompressorBlockEntity>> MATTER_COMPRESSOR = BLOCK_ENTITIES.register("matter_compressor",
            () -> BlockEntityType.Builder.m_155273_(MatterCompressorBlockEntity::new, CWBlocks.MATTER_COMPRESSOR.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<MatterDeconstructorBlockEntity>> MATTER_DECONSTRUCTOR = BLOCK_ENTITIES.register("matter_deconstructor",
            () -> BlockEntityType.Builder.m_155273_(MatterDeconstructorBlockEntity::new, CWBlocks.MATTER_DECONSTRUCTOR.get()).m_58966_(null));

    private CWBlockEntities() {
    }
}
