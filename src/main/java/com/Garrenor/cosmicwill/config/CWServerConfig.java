/*
 * Holds the one server-side setting, how many furnace ticks the compressed furnace runs per game
 * tick, built into a spec once when the class loads.
 */
package com.Garrenor.cosmicwill.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Registered as the SERVER config, so each world carries its own values.
 */
public final class CWServerConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue COMPRESSED_FURNACE_SPEED_MULTIPLIER;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Defaults to 4 and is bounded to 1..64, so a furnace never runs fewer than one tick per
        // game tick.
        COMPRESSED_FURNACE_SPEED_MULTIPLIER = builder
                .comment("How many furnace ticks the compressed furnace runs per game tick.")
                .defineInRange("compressedFurnaceSpeedMultiplier", 4, 1, 64);
        // The spec is built only after every value is defined.
        SPEC = builder.build();
    }

    private CWServerConfig() {
    }
}
