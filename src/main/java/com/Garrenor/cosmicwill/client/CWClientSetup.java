/*
 * Client-only setup. When the mod bus fires client setup, it binds each of three menu types to the
 * screen class that opens for it. It also attaches a renderer to each of two block-entity types.
 * All five bindings run in one deferred work task, so they happen together and in the order
 * written.
 */
package com.Garrenor.cosmicwill.client;

import com.Garrenor.cosmicwill.client.render.MatterCompressorRenderer;
import com.Garrenor.cosmicwill.client.render.MiniatureStarRenderer;
import com.Garrenor.cosmicwill.client.screen.CompressedFurnaceScreen;
import com.Garrenor.cosmicwill.client.screen.MatterCompressorScreen;
import com.Garrenor.cosmicwill.client.screen.MatterDeconstructorScreen;
import com.Garrenor.cosmicwill.registry.CWBlockEntities;
import com.Garrenor.cosmicwill.registry.CWMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "cosmicwill", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CWClientSetup {
    private CWClientSetup() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork puts the registrations on the main client thread. The setup event can fire
        // on a parallel loading thread, and these registries are written without locking.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(CWMenus.COMPRESSED_FURNACE.get(), CompressedFurnaceScreen::new);
            MenuScreens.m_96206_(CWMenus.MATTER_DECONSTRUCTOR.get(), MatterDeconstructorScreen::new);
            MenuScreens.m_96206_(CWMenus.MATTER_COMPRESSOR.get(), MatterCompressorScreen::new);
            BlockEntityRenderers.m_173590_(CWBlockEntities.MATTER_COMPRESSOR.get(), MatterCompressorRenderer::new);
            BlockEntityRenderers.m_173590_(CWBlockEntities.MINIATURE_STAR.get(), MiniatureStarRenderer::new);
        });
    }

}
