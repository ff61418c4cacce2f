package com.Garrenor.cosmicwill;

import com.Garrenor.cosmicwill.registry.CWBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CWitems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "cosmicwill");

    public static final RegistryObject<Item> STELLAR_SHELL =
            ITEMS.register("stellar_shell", () -> new BlockItem(CWBlocks.STELLAR_SHELL.get(), new Item.Properties()));
    public static final RegistryObject<Item> STRONG_INTERACTION_MATERIAL =
            ITEMS.register("strong_interaction_material", () -> new BlockItem(CWBlocks.STRONG_INTERACTION_MATERIAL.get(), new Item.Properties()));

    private CWitems() {
    }
}
