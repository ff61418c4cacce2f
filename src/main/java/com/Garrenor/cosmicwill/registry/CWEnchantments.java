/*
 * Declares the mod's enchantment registry entries, which Forge creates only after ENCHANTMENTS is
 * registered on the mod event bus.
 */
package com.Garrenor.cosmicwill.registry;

import com.Garrenor.cosmicwill.enchantment.RadiationProtectionEnchantment;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CWEnchantments {
    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "cosmicwill");

    /**
     * Construction is deferred until Forge's registry event, so calling get() earlier fails.
     */
    public static final RegistryObject<Enchantment> RADIATION_PROTECTION =
            ENCHANTMENTS.register("radiation_protection", RadiationProtectionEnchantment::new);

    /**
     * Holds only static entries, so it is never instantiated.
     */
    private CWEnchantments() {
    }
}
