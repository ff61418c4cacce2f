package com.Garrenor.cosmicwill.registry;

import com.Garrenor.cosmicwill.blockentity.MiniatureStarBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CWBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "cosmicwill");

    public static final RegistryObject<BlockEntityType<MiniatureStarBlockEntity>> MINIATURE_STAR = BLOCK_ENTITIES.register("miniature_star",
            () -> BlockEntityType.Builder.m_155273_(MiniatureStarBlockEntity::new, CWBlocks.MINIATURE_STAR.get()).m_58966_(null));

    private CWBlockEntities() {
    }
}
