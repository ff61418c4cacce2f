/*
 * Drives the client side of the nullifier through a test Play harness. It measures frame vertices
 * and GUI draws, listens for sounds and tracks the sky and cloud state while effect packets arrive
 * or the ultimate key is held. Ticks are advanced explicitly, so every duration asserted here is a
 * count of game ticks from the previous step. The sky, the key mapping and the tooltip shader are
 * static client state, so each test releases the key and ticks long enough for its effects to end
 * before it finishes.
 */
package com.Garrenor.cosmicwill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Garrenor.cosmicwill.client.NullifierDoomSkyRenderer;
import com.Garrenor.cosmicwill.client.NullifierTooltipShaders;
import com.Garrenor.cosmicwill.client.NullifierUltimateKeyMappings;
import com.Garrenor.cosmicwill.network.NullifierUltimateEffectPacket;
import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;
import com.Garrenor.cosmicwill.sound.CWSoundEvents;
import com.mojang.blaze3d.vertex.Tesselator;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** What the client shows of the sword: effects, sky, charge and tooltip. */
class ClientEffectsTest {
    /**
     * Each test gets a fresh harness; the client is read off it once.
     */
    private final Play play = new Play();
    private final Minecraft client = play.game.client;

    /**
     * Every target sits at y 64 and z 5; only x varies, so several targets never overlap.
     */
    private static NullifierUltimateEffectPacket.EffectTarget at(double x) {
        return new NullifierUltimateEffectPacket.EffectTarget(new Vec3(x, 64, 5), 0.6F, 1.8F);
    }

    /** Vertices a frame gave the world buffers and the tesselator. */
    private int frame() {
        // The tesselator's count is read before the frame so that only what this frame added is
        // counted.
        int before = Tesselator.m_85913_().m_85915_().vertices();
        client.renderFrame(0.5F);
        // Partial tick 0.5. The result is the world buffers' vertices plus the tesselator's
        // growth, so effects drawn by either route count.
        return client.lastFrameBuffers().vertices() + Tesselator.m_85913_().m_85915_().vertices() - before;
    }

    private boolean played(SoundEvent sound) {
        return client.f_91073_.sounds().stream().anyMatch(s -> s.sound() == sound);
    }

    @Test
    void destructionEffectDrawsBeamsPlaysAndAgesOut() {
        client.f_91073_.sounds().clear();
        int idle = frame();
        // Mode 0 with two targets is the destruction effect.
        NullifierUltimateNetwork.send(play.level, 0, List.of(at(2), at(4)));
        assertTrue(frame() > idle + 100);
        // Two rings of two sides a target; the white planes and fragments keep their own batch.
        assertEquals(2 * 16, client.lastFrameBuffers().drawn(RenderType.m_234338_(new ResourceLocation("cosmicwill", "textures/misc/nullifier_impact_ring.png"))));
        assertTrue(client.lastFrameBuffers().drawn(RenderType.m_234338_(new ResourceLocation("cosmicwill", "textures/misc/nullifier_white_rect.png"))) > 0);
        assertTrue(played(CWSoundEvents.destructionStrike()));
        // A second sound must come from above the targets: its height has to exceed 70, and every
        // target is at 64.
        assertTrue(client.f_91073_.sounds().stream().anyMatch(s -> s.sound() == SoundEvents.f_12090_ && s.pos().f_82480_ > 70));
        // 23 ticks is enough for every beam and ring to age out, bringing the vertex count back to
        // exactly the idle frame.
        play.game.tick(23);
        assertEquals(idle, frame());
    }

    @Test
    void nullificationEffectDrawsABlackHoleAndFourTargetsDarkenTheSky() {
        int idle = frame();
        // Mode 1 with a single target draws the black hole but must not start the doom sky.
        NullifierUltimateNetwork.send(play.level, 1, List.of(at(2)));
        assertTrue(frame() > idle + 50);
        assertFalse(NullifierDoomSkyRenderer.isActive());
        // 25 ticks lets the one-target effect finish before the four-target send.
        play.game.tick(25);

        // Four targets in mode 1 switch the sky on at once, with no tick in between.
        NullifierUltimateNetwork.send(play.level, 1, List.of(at(1), at(2), at(3), at(4)));
        assertTrue(NullifierDoomSkyRenderer.isActive());
        // Clouds are forced off while the sky is active, then restored, as the last assertion
        // shows.
        assertEquals(CloudStatus.OFF, client.f_91066_.m_232050_().m_231551_());
        play.game.tick(30);
        int sky = frame();
        assertTrue(sky > idle);
        assertTrue(client.lastFrameGui().drawn().stream().anyMatch(line -> line.startsWith("fill")));
        // After 30 + 630 = 660 ticks from the send, the sky has ended. The frame in between lets
        // the renderer notice this before isActive is checked.
        play.game.tick(630);
        frame();
        assertFalse(NullifierDoomSkyRenderer.isActive());
        // Clouds come back one tick after the sky ends, to the fancy setting they had before.
        play.game.tick();
        assertEquals(CloudStatus.FANCY, client.f_91066_.m_232050_().m_231551_());
    }

    @Test
    void chargingDrawsStreamsInNullificationAndPulsesTheSkyInDestruction() {
        // The argument selects the sword's mode: 1 is nullification, 0 destruction, as in the
        // packet sends above.
        play.holdNullifier(1);
        int idle = frame();
        // Pressing the key marks it held until the matching release; the ticks in between are the
        // charge time.
        NullifierUltimateKeyMappings.ULTIMATE.m_7249_(true);
        play.game.tick(30);
        assertTrue(frame() > idle);
        play.game.tick(35);
        // At 65 ticks of charge, the action bar shows a fixed line of text.
        assertTrue(play.game.localPlayer.messages().stream().anyMatch(m -> m.actionBar() && m.text().m_14918_().equals("宇宙等待着你的意志")));
        NullifierUltimateKeyMappings.ULTIMATE.m_7249_(false);
        // 800 ticks clears the nullification charge's effects before the destruction half begins.
        play.game.tick(800);
        frame();

        play.holdNullifier(0);
        client.f_91073_.sounds().clear();
        NullifierUltimateKeyMappings.ULTIMATE.m_7249_(true);
        play.game.tick(30);
        // Thirty ticks of destruction charge must play that sound at least twice, one play for
        // each sky pulse.
        assertTrue(client.f_91073_.sounds().stream().filter(s -> s.sound() == SoundEvents.f_12090_).count() >= 2);
        NullifierUltimateKeyMappings.ULTIMATE.m_7249_(false);
        play.game.tick(2);
    }

    @Test
    void releasingAFullChargeGuardsTheNullificationAndFlashesTheDestruction() {
        play.holdNullifier(1);
        NullifierUltimateKeyMappings.ULTIMATE.m_7249_(true);
        // 65 ticks is a full charge, the same length that shows the action-bar text above.
        play.game.tick(65);
        client.f_91073_.sounds().clear();
        NullifierUltimateKeyMappings.ULTIMATE.m_7249_(false);
        play.game.tick();
        // Sound lists are cleared just before release, so only sounds from the release tick can
        // match.
        assertTrue(played(SoundEvents.f_12563_));
        // The sound manager must have stopped that event, and the next line tries to play it
        // again.
        assertTrue(client.m_91106_().stopped().contains(SoundEvents.f_12090_.m_11660_()));
        client.f_91073_.m_7785_(0, 64, 0, SoundEvents.f_12090_, net.minecraft.sounds.SoundSource.WEATHER, 1.0F, 1.0F, false);
        // While the guard holds, a new play of the same event at the weather source is dropped and
        // never reaches the sound list.
        assertFalse(played(SoundEvents.f_12090_));
        play.game.tick(800);
        frame();

        play.holdNullifier(0);
        NullifierUltimateKeyMappings.ULTIMATE.m_7249_(true);
        play.game.tick(65);
        NullifierUltimateKeyMappings.ULTIMATE.m_7249_(false);
        play.game.tick();
        // Partial tick 0 draws the flash at the start of the frame; a fill call in the GUI counts
        // as the flash.
        client.renderFrame(0.0F);
        assertTrue(client.lastFrameGui().drawn().stream().anyMatch(line -> line.startsWith("fill")));
    }

    @Test
    void theSwordsTooltipIsTheCosmicPanel() throws ReflectiveOperationException {
        ItemStack sword = new ItemStack(CWitems.NULLIFIER_SWORD.get());
        GuiGraphics graphics = new GuiGraphics();
        graphics.m_280153_(client.f_91062_, sword, 40, 40);
        assertFalse(graphics.drawn().contains("vanilla tooltip"));
        // More than four draws shows that the custom panel drew several layers instead of one
        // vanilla box.
        assertTrue(graphics.drawn().size() > 4);

        GuiGraphics other = new GuiGraphics();
        other.m_280153_(client.f_91062_, new ItemStack(CWitems.STELLAR_CORE.get()), 40, 40);
        assertTrue(other.drawn().contains("vanilla tooltip"));

        // Setting this NBT int to 1 switches the sword's mode, and the panel's draws must change
        // with it.
        sword.m_41784_().m_128405_("CosmicWillNullifierMode", 1);
        GuiGraphics nullification = new GuiGraphics();
        nullification.m_280153_(client.f_91062_, sword, 40, 40);
        assertNotEquals(graphics.drawn(), nullification.drawn());

        // The static shader is cleared by reflection to check the fallback path, which must still
        // draw the custom panel.
        Field shader = NullifierTooltipShaders.class.getDeclaredField("tooltipShader");
        shader.setAccessible(true);
        Object registered = shader.get(null);
        shader.set(null, null);
        GuiGraphics fallback = new GuiGraphics();
        fallback.m_280153_(client.f_91062_, sword, 40, 40);
        // The field is restored before the asserts, so a failing assert cannot leave later tests
        // without the shader.
        shader.set(null, registered);
        assertFalse(fallback.drawn().contains("vanilla tooltip"));
        assertTrue(fallback.drawn().size() > 4);
    }
}
