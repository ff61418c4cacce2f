/*
 * Declares the items registered under the cosmicwill namespace, each as a RegistryObject whose
 * supplier Forge runs when the item registry fills. CosmicWill attaches ITEMS to the mod event
 * bus, and until registration has run, get() on any field here fails. Block items fetch their
 * block through CWBlocks inside the supplier, so the block has to exist first, which holds because
 * Forge registers blocks before items.
 */
package com.Garrenor.cosmicwill;

import com.Garrenor.cosmicwill.item.AlwaysFoilBlockItem;
import com.Garrenor.cosmicwill.item.AlwaysFoilItem;
import com.Garrenor.cosmicwill.item.BedrockUpgradeSmithingTemplate;
import com.Garrenor.cosmicwill.item.MiniatureStarBlockItem;
import com.Garrenor.cosmicwill.item.StellarCoreItem;
import com.Garrenor.cosmicwill.items.ChargedEnergyBladeItem;
import com.Garrenor.cosmicwill.items.EmptyEnergyPickaxeItem;
import com.Garrenor.cosmicwill.items.NullifierSwordItem;
import com.Garrenor.cosmicwill.items.StellarPickaxeItem;
import com.Garrenor.cosmicwill.registry.CWBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CWitems {
    /**
     * One DeferredRegister holds every entry below; each register call queues an id with a
     * supplier, and ids must be unique within cosmicwill.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "cosmicwill");

    /**
     * The four tool entries share Tiers.NETHERITE and pass a whole number and a float to their own
     * constructors: the sword and the charged blade use -2.4F, the other two -2.8F.
     */
    public static final RegistryObject<Item> NULLIFIER_SWORD = ITEMS.register("nullifier_sword",
            () -> new NullifierSwordItem(Tiers.NETHERITE, 6, -2.4F, new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> CHARGED_ENERGY_BLADE = ITEMS.register("charged_energy_blade",
            () -> new ChargedEnergyBladeItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> STELLAR_PICKAXE = ITEMS.register("stellar_pickaxe",
            () -> new StellarPickaxeItem(Tiers.NETHERITE, 1, -2.8F, new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));
    /**
     * The id empty_energy_blade is built from EmptyEnergyPickaxeItem and, unlike the three tools
     * above, gets bare properties.
     */
    public static final RegistryObject<Item> EMPTY_ENERGY_BLADE = ITEMS.register("empty_energy_blade",
            () -> new EmptyEnergyPickaxeItem(Tiers.NETHERITE, 1, -2.8F, new Item.Properties()));
    /**
     * STELLAR_CORE and MINIATURE_STAR both hand CWBlocks.MINIATURE_STAR to their constructors, and
     * the get() stays inside the lambda so it runs only at registration time.
     */
    public static final RegistryObject<Item> STELLAR_CORE = ITEMS.register("stellar_core",
            () -> new StellarCoreItem(CWBlocks.MINIATURE_STAR.get(), new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> STELLAR_REMNANT =
            ITEMS.register("stellar_remnant", () -> new AlwaysFoilItem(new Item.Properties()));
    /**
     * Passed as a method reference, so BedrockUpgradeSmithingTemplate.create must take no
     * arguments and return an Item.
     */
    public static final RegistryObject<Item> BEDROCK_UPGRADE_SMITHING_TEMPLATE =
            ITEMS.register("bedrock_upgrade_smithing_template", BedrockUpgradeSmithingTemplate::create);
    public static final RegistryObject<Item> MINIATURE_STAR =
            ITEMS.register("miniature_star", () -> new MiniatureStarBlockItem(CWBlocks.MINIATURE_STAR.get(), new Item.Properties()));
    public static final RegistryObject<Item> FUSION_CORE =
            ITEMS.register("fusion_core", () -> new BlockItem(CWBlocks.FUSION_CORE.get(), new Item.Properties()));
    public static final RegistryObject<Item> COMPRESSED_PISTON =
            ITEMS.register("compressed_piston", () -> new BlockItem(CWBlocks.COMPRESSED_PISTON.get(), new Item.Properties()));
    public static final RegistryObject<Item> COMPRESSED_FURNACE =
            ITEMS.register("compressed_furnace", () -> new BlockItem(CWBlocks.COMPRESSED_FURNACE.get(), new Item.Properties()));
    public static final RegistryObject<Item> CREATIVE_ENERGY =
            ITEMS.register("creative_energy", () -> new BlockItem(CWBlocks.CREATIVE_ENERGY.get(), new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> MATTER_COMPRESSOR =
            ITEMS.register("matter_compressor", () -> new BlockItem(CWBlocks.MATTER_COMPRESSOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> MATTER_DECONSTRUCTOR =
            ITEMS.register("matter_deconstructor", () -> new BlockItem(CWBlocks.MATTER_DECONSTRUCTOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> STELLAR_SHELL =
            ITEMS.register("stellar_shell", () -> new BlockItem(CWBlocks.STELLAR_SHELL.get(), new Item.Properties()));
    public static final RegistryObject<Item> STRONG_INTERACTION_MATERIAL =
            ITEMS.register("strong_interaction_material", () -> new AlwaysFoilBlockItem(CWBlocks.STRONG_INTERACTION_MATERIAL.get(), new Item.Properties()));

    /**
     * Private, as the class exists only for its static registry fields.
     */
    private CWitems() {
    }
}
