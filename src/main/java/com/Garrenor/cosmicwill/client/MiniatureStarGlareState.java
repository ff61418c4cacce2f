package com.Garrenor.cosmicwill.client;

import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The glare of the miniature stars the player sees. Stars seen in one scan combine like light
 * through layers: two at 0.5 give 0.75. The stars are scanned every other tick, so each client
 * tick takes the brighter of the last two ticks' scans: the glare holds steady while a star stays
 * in view and fades by itself once none feeds it. Each frame draws it over the screen.
 */
@Mod.EventBusSubscriber(modid = "cosmicwill", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MiniatureStarGlareState {
    private static final float FADE_PER_TICK = 0.85F;
    private static final float MAX_OPACITY = 0.75F;
    private static float pending;
    private static float previous;
    private static float glare;

    private MiniatureStarGlareState() {
    }

    public static void record(float intensity) {
        pending = 1.0F - (1.0F - pending) * (1.0F - Mth.m_14036_(intensity, 0.0F, 1.0F));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        glare = Math.max(glare * FADE_PER_TICK, Math.max(pending, previous));
        previous = pending;
        pending = 0.0F;
        if (glare < 0.01F) {
            glare = 0.0F;
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        if (glare == 0.0F) {
            return;
        }
        int alpha = Math.round(glare * MAX_OPACITY * 255.0F);
        event.getGuiGraphics().m_280509_(0, 0, event.getWindow().m_85445_(), event.getWindow().m_85446_(), alpha << 24 | 0xFFF1D0);
    }
}
