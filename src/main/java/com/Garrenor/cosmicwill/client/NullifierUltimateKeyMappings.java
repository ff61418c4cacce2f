/*
 * Declares the Nullifier ultimate key binding, defaulting to the equals key in the mod's own
 * category, and registers it on the mod event bus. currentKeyName exposes the bound key's display
 * name.
 */
package com.Garrenor.cosmicwill.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "cosmicwill", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class NullifierUltimateKeyMappings {

    /**
     * Single shared instance; the tick handler polls its press state and may rebind it from P.
     */
    public static final KeyMapping ULTIMATE = new KeyMapping(
            "key.cosmicwill.nullifier_ultimate",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_EQUAL,
            "key.categories.cosmicwill"
    );

    private NullifierUltimateKeyMappings() {
    }

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(ULTIMATE);
    }

    public static Component currentKeyName() {
        return ULTIMATE.m_90863_();
    }
}
