package com.Garrenor.cosmicwill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.Garrenor.cosmicwill.sound.CWSoundEvents;

import net.minecraftforge.standin.Game;
import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own (surefire reuseForks=false), so the mod is not loaded before it. */
class SoundEventsTest {
    @Test
    void soundsResolveOnlyAfterRegistration() {
        assertNull(CWSoundEvents.destructionStrike());
        assertNull(CWSoundEvents.nullificationStrike());

        Game.boot();

        assertEquals("cosmicwill:nullifier.destruction_strike", CWSoundEvents.destructionStrike().m_11660_().toString());
        assertEquals("cosmicwill:nullifier.nullification_strike", CWSoundEvents.nullificationStrike().m_11660_().toString());
    }
}
