// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays. Ids the stand-in does
// not need to tell apart are named after the field.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11736_ = sound("block.beacon.activate");
    public static final SoundEvent f_11737_ = sound("block.beacon.ambient");
    public static final SoundEvent f_11739_ = sound("block.beacon.power_select");
    public static final SoundEvent f_11860_ = sound("f_11860_");
    public static final SoundEvent f_11874_ = sound("block.fire.extinguish");
    public static final SoundEvent f_11913_ = sound("entity.generic.explode");
    public static final SoundEvent f_12089_ = sound("entity.lightning_bolt.impact");
    public static final SoundEvent f_12090_ = sound("entity.lightning_bolt.thunder");
    public static final SoundEvent f_12286_ = sound("f_12286_");
    public static final SoundEvent f_12288_ = sound("f_12288_");
    public static final SoundEvent f_12554_ = sound("f_12554_");
    public static final SoundEvent f_12563_ = sound("f_12563_");

    private SoundEvents() {
    }

    private static SoundEvent sound(String name) {
        return SoundEvent.m_262824_(new ResourceLocation(name));
    }
}
