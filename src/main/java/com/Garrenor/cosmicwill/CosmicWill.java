/*
 * Serves as the mod entry point the loader builds once, binding each deferred register to the mod
 * event bus, registering the server config and setting up the nullifier network.
 */
package com.Garrenor.cosmicwill;

import com.Garrenor.cosmicwill.config.CWServerConfig;
import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;
import com.Garrenor.cosmicwill.registry.CWBlockEntities;
import com.Garrenor.cosmicwill.registry.CWBlocks;
import com.Garrenor.cosmicwill.registry.CWCreativeTabs;
import com.Garrenor.cosmicwill.registry.CWEnchantments;
import com.Garrenor.cosmicwill.registry.CWMenus;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("cosmicwill")
public final class CosmicWill {
    public CosmicWill() {
        // Every register must be attached here, in the constructor, before the bus fires its
        // registry events; one left off would leave its RegistryObjects empty.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        CWBlocks.BLOCKS.register(modBus);
        CWitems.ITEMS.register(modBus);
        CWBlockEntities.BLOCK_ENTITIES.register(modBus);
        CWMenus.MENUS.register(modBus);
        CWCreativeTabs.TABS.register(modBus);
        CWEnchantments.ENCHANTMENTS.register(modBus);
        // SERVER configs are loaded per world, so CWServerConfig.SPEC values cannot be read during
        // this constructor.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, CWServerConfig.SPEC);
        NullifierUltimateNetwork.register();
    }
}
