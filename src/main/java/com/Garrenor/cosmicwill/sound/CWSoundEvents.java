/*
 * Declares two sound ids in the cosmicwill namespace, registers a SoundEvent for each when
 * RegisterEvent fires on the mod bus, and offers accessors that look them up again by id. The
 * accessors read the Forge registry each time they are called, so they only find entries once
 * register has run.
 */
package com.Garrenor.cosmicwill.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "cosmicwill", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CWSoundEvents {
    public static final ResourceLocation DESTRUCTION_STRIKE_ID = new ResourceLocation("cosmicwill", "nullifier.destruction_strike");
    public static final ResourceLocation NULLIFICATION_STRIKE_ID = new ResourceLocation("cosmicwill", "nullifier.nullification_strike");

    private CWSoundEvents() { }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // RegisterEvent fires once per registry, and this callback only runs for the sound events
        // key, so the two entries are added exactly then.
        event.register(ForgeRegistries.Keys.SOUND_EVENTS, helper -> {
            helper.register(DESTRUCTION_STRIKE_ID, SoundEvent.m_262824_(DESTRUCTION_STRIKE_ID));
            helper.register(NULLIFICATION_STRIKE_ID, SoundEvent.m_262824_(NULLIFICATION_STRIKE_ID));
        });
    }

    public static SoundEvent destructionStrike() {
        // There is no cached field, so each call returns whatever the registry holds for this id
        // at that moment.
        return ForgeRegistries.SOUND_EVENTS.getValue(DESTRUCTION_STRIKE_ID);
    }

    public static SoundEvent nullificationStrike() {
        return ForgeRegistries.SOUND_EVENTS.getValue(NULLIFICATION_STRIKE_ID);
    }
}
