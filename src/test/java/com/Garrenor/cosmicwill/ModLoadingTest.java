/*
 * Boots the game once and checks what mod loading left behind. It covers registry entries under
 * the cosmicwill namespace that are the very objects the mod's holders supply, the creative tab's
 * contents and order, the server config value, the mod-bus subscribers and the client key mapping.
 * It ends by checking that one call to game.tick advances the server and client levels together.
 */
package com.Garrenor.cosmicwill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Garrenor.cosmicwill.client.NullifierUltimateKeyMappings;
import com.Garrenor.cosmicwill.config.CWServerConfig;
import com.Garrenor.cosmicwill.registry.CWBlocks;
import com.Garrenor.cosmicwill.registry.CWCreativeTabs;
import com.Garrenor.cosmicwill.registry.CWEnchantments;
import com.Garrenor.cosmicwill.sound.CWSoundEvents;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.Game;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    /**
     * Every lookup below goes through this namespace, so a path registered under another namespace
     * fails its check.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("cosmicwill", path);
    }

    @Test
    void modLoadsWithItsRegistriesConfigAndSubscribers() {
        Game game = Game.boot();

        // assertSame and not assertEquals: the registry must return the very object the holder
        // supplies.
        assertSame(CWEnchantments.RADIATION_PROTECTION.get(), ForgeRegistries.ENCHANTMENTS.getValue(id("radiation_protection")));
        assertSame(CWBlocks.STELLAR_SHELL.get(), ForgeRegistries.BLOCKS.getValue(id("stellar_shell")));
        assertSame(CWBlocks.STRONG_INTERACTION_MATERIAL.get(), ForgeRegistries.BLOCKS.getValue(id("strong_interaction_material")));
        BlockItem shellItem = (BlockItem) ForgeRegistries.ITEMS.getValue(id("stellar_shell"));
        assertSame(CWBlocks.STELLAR_SHELL.get(), shellItem.m_40614_());
        assertTrue(ForgeRegistries.ITEMS.containsKey(id("strong_interaction_material")));
        // Maps each stack the tab shows back to its registry path, so the checks below compare
        // names while keeping the tab's order.
        List<String> tab = CWCreativeTabs.COSMICWILL.get().m_261235_().stream()
                .map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_()).toList();
        // The tab must show as many stacks as CWitems registers, and the sword and the blade must
        // come first in that order.
        assertEquals(CWitems.ITEMS.getEntries().size(), tab.size());
        assertEquals(List.of("nullifier_sword", "charged_energy_blade"), tab.subList(0, 2));
        assertTrue(tab.containsAll(List.of("stellar_shell", "strong_interaction_material")));
        assertSame(CWCreativeTabs.COSMICWILL.get(), ForgeRegistries.byKey(Registries.f_279569_).getValue(id("cosmicwill")));

        assertEquals(4, CWServerConfig.COMPRESSED_FURNACE_SPEED_MULTIPLIER.get());
        assertTrue(FMLJavaModLoadingContext.get().getModEventBus().isRegistered(CWSoundEvents.class));
        assertTrue(FMLJavaModLoadingContext.get().getModEventBus().isRegistered(NullifierUltimateKeyMappings.class));
        assertTrue(game.client.keyMappings().contains(NullifierUltimateKeyMappings.ULTIMATE));

        // After five ticks both the server level and the client level report 5 from m_46467_, so
        // game.tick drives both sides in step.
        game.tick(5);
        assertEquals(5, game.server.m_129783_().m_46467_());
        assertEquals(5, game.client.f_91073_.m_46467_());
    }
}
