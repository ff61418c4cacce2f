/*
 * Drives client-only feedback for charging a held NullifierSwordItem with the equals key. Each
 * end-of-tick pass first advances screen flashes, a sound guard and a doom rumble, then tracks the
 * key to build a 60-tick charge. Releasing a full charge in destruction mode plays a burst and a
 * flash. In nullification mode it starts a 560-tick rumble and a 700-tick guard that cancels
 * thunder- and explosion-like sounds from elsewhere. All state is static and shared between the
 * tick, the sound-event filter and the GUI overlay, and logging out clears it.
 */
package com.Garrenor.cosmicwill.client;

import com.Garrenor.cosmicwill.items.NullifierSwordItem;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "cosmicwill", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class NullifierChargeCinematics {
    /**
     * Ticks of holding the key needed for a full charge; progress is chargeTicks divided by this,
     * so 30 held ticks give 0.5.
     */
    private static final int FULL_CHARGE_TICKS = 60;
    /**
     * Length of the nullification rumble; during its last DOOM_RUMBLE_FADE_TICKS, volume and flash
     * strength scale down linearly.
     */
    private static final int DOOM_RUMBLE_TICKS = 560;
    private static final int DOOM_RUMBLE_FADE_TICKS = 60;
    /**
     * Kept longer than DOOM_RUMBLE_TICKS so the filter still blocks outside thunder and explosions
     * for 140 ticks after the rumble ends.
     */
    private static final int NULLIFICATION_SOUND_GUARD_TICKS = 700;

    private static int chargeTicks;
    /**
     * -1 marks no charge in progress; otherwise it holds the sword mode captured when the charge
     * started.
     */
    private static int chargeMode = -1;
    private static boolean keyWasDown;
    /**
     * Ticks until the next flash and the next rumble during a destruction charge; they count down
     * only inside tickDestructionCharge.
     */
    private static int destructionFlashCooldown;
    private static int destructionRumbleCooldown;

    /**
     * The single active full-screen flash; flashTotalTicks keeps its starting length so the
     * overlay can fade by the fraction remaining.
     */
    private static int flashTicks;
    private static int flashTotalTicks;
    private static float flashStrength;
    private static int flashRgb = 0xEAF6FF;
    /**
     * A pending follow-up flash: -1 means none, otherwise tickFlash counts it down and fires a
     * 5-tick flash with the stored strength and colour once it drops below zero.
     */
    private static int delayedFlashTicks = -1;
    private static float delayedFlashStrength;
    private static int delayedFlashRgb;

    /**
     * Rumble countdown and elapsed counter; elapsed starts at 1 and drives the modulo schedule of
     * pulses.
     */
    private static int doomRumbleRemaining;
    private static int doomRumbleElapsed;

    private static int nullificationSoundGuardRemaining;
    /**
     * True only while playNullificationLocal is inside its play call, which lets onPlaySound pass
     * this class's own nullification sounds.
     */
    private static boolean allowingOwnNullificationSound;

    private NullifierChargeCinematics() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so every effect advances once per client tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        // The effect timers advance before the null check so they can clear themselves once the
        // player or level is gone.
        tickFlash();
        tickNullificationSoundGuard(minecraft);
        tickDoomRumble(minecraft);
        if (player == null || minecraft.f_91073_ == null) {
            resetCharge();
            return;
        }

        ItemStack stack = findHeldNullifier(player);
        boolean hasNullifier = !stack.m_41619_();
        // The key counts only while a sword is held in either hand and minecraft.f_91080_ is null;
        // it is polled directly through GLFW every tick.
        boolean keyDown = hasNullifier
                && minecraft.f_91080_ == null
                && InputConstants.m_84830_(minecraft.m_91268_().m_85439_(), GLFW.GLFW_KEY_EQUAL);

        if (keyDown) {
            int currentMode = NullifierSwordItem.getMode(stack);
            // A fresh press or a mode switch mid-charge restarts the charge. The cooldowns of 6
            // and 18 are decremented once on this same tick, so the first flash lands on the 6th
            // held tick and the first rumble on the 18th.
            if (!keyWasDown) {
                chargeTicks = 0;
                chargeMode = currentMode;
                destructionFlashCooldown = 6;
                destructionRumbleCooldown = 18;
            }
            if (chargeMode != currentMode) {
                chargeTicks = 0;
                chargeMode = currentMode;
                destructionFlashCooldown = 6;
                destructionRumbleCooldown = 18;
            }

            // Capped at 60, so holding longer keeps progress at 1.0 instead of growing.
            chargeTicks = Math.min(chargeTicks + 1, FULL_CHARGE_TICKS);
            float progress = Mth.m_14036_(chargeTicks / (float) FULL_CHARGE_TICKS, 0.0F, 1.0F);
            if (chargeMode == NullifierSwordItem.MODE_DESTRUCTION) {
                tickDestructionCharge(progress);
            } else if (chargeMode == NullifierSwordItem.MODE_NULLIFICATION && chargeTicks >= FULL_CHARGE_TICKS) {
                armNullificationSoundGuard(8);
            }
        }

        // Release fires only if the sword is still held and no screen is open; releasing below 60
        // ticks, or in any other mode, just resets.
        if (!keyDown && keyWasDown && hasNullifier && minecraft.f_91080_ == null) {
            if (chargeTicks >= FULL_CHARGE_TICKS) {
                if (chargeMode == NullifierSwordItem.MODE_NULLIFICATION) {
                    startNullificationDoomSound();
                } else if (chargeMode == NullifierSwordItem.MODE_DESTRUCTION) {
                    finishDestructionCharge();
                }
            }
            resetCharge();
        }

        // Losing the sword while the key was down drops the charge without playing anything.
        if (!hasNullifier && keyWasDown) {
            resetCharge();
        }
        // Stored after all the checks so the next tick can detect press and release edges.
        keyWasDown = keyDown;
    }

    /**
     * Called once per held tick in destruction mode. Intensity is progress squared, so the effect
     * ramps late: at progress 0.5 intensity is only 0.25.
     */
    private static void tickDestructionCharge(float progress) {
        if (destructionFlashCooldown > 0) destructionFlashCooldown--;
        if (destructionRumbleCooldown > 0) destructionRumbleCooldown--;

        float intensity = progress * progress;
        if (destructionFlashCooldown <= 0) {
            destructionFlashCooldown = Math.max(4, Mth.m_14143_(Mth.m_14179_(intensity, 24.0F, 4.0F)));
            // At full progress, strength is 0.16 + 0.67 = 0.83 and duration is 4 + 5 = 9 ticks.
            // From progress 0.72 on, a weaker echo at 0.66 times the strength follows; its delay
            // is 1 tick at 0.92 and above, else 2.
            float strength = 0.16F + (float) Math.pow(progress, 1.45D) * 0.67F;
            int duration = 4 + Mth.m_14143_(progress * 5.0F);
            triggerFlash(duration, strength, 0xE5F3FF);
            if (progress >= 0.72F) {
                delayedFlashTicks = progress >= 0.92F ? 1 : 2;
                delayedFlashStrength = strength * 0.66F;
                delayedFlashRgb = 0xC5E5FF;
            }
        }

        // The rumble repeats on its own cooldown, with volume and pitch derived from intensity and
        // progress.
        if (destructionRumbleCooldown <= 0) {
            destructionRumbleCooldown = Math.max(12, Mth.m_14143_(Mth.m_14179_(intensity, 42.0F, 12.0F)));
            float volume = Mth.m_14179_(intensity, 0.85F, 2.15F);
            float pitch = Mth.m_14179_(progress, 0.72F, 0.45F);
            playLocal(SoundEvents.f_12090_, volume, pitch);
        }
    }

    /**
     * Release burst for a full destruction charge: three sounds at once, an 11-tick flash at 0.94,
     * and a 0.70 echo that tickFlash fires three ticks later.
     */
    private static void finishDestructionCharge() {
        playLocal(SoundEvents.f_12090_, 3.75F, 0.40F);
        playLocal(SoundEvents.f_12089_, 3.25F, 0.58F);
        playLocal(SoundEvents.f_11913_, 2.20F, 0.65F);
        triggerFlash(11, 0.94F, 0xF2FAFF);
        delayedFlashTicks = 2;
        delayedFlashStrength = 0.70F;
        delayedFlashRgb = 0xBBDFFF;
    }

    /**
     * The guard is armed and lingering forbidden sounds are stopped before the three opening
     * sounds play. Those sounds go through playNullificationLocal so the filter lets them through.
     */
    private static void startNullificationDoomSound() {
        doomRumbleRemaining = DOOM_RUMBLE_TICKS;
        doomRumbleElapsed = 1;
        armNullificationSoundGuard(NULLIFICATION_SOUND_GUARD_TICKS);
        stopForbiddenNullificationSounds();

        playNullificationLocal(SoundEvents.f_12563_, 3.85F, 0.58F);
        playNullificationLocal(SoundEvents.f_12288_, 2.65F, 0.67F);
        playNullificationLocal(SoundEvents.f_11736_, 2.20F, 0.55F);

        triggerFlash(12, 0.68F, 0xFFD687);
        delayedFlashTicks = 3;
        delayedFlashStrength = 0.43F;
        delayedFlashRgb = 0xFFE7AD;
    }

    /**
     * Runs each tick while doomRumbleRemaining is positive and stops at once if the player or
     * level disappears. With elapsed starting at 1, the main pulse plays at 28, 56 and so on while
     * elapsed is below 160, then at multiples of 44. The other sounds fall at 18, 94, 170 and at
     * 54, 182, 310, and a faint flash at 25, 135, 245.
     */
    private static void tickDoomRumble(Minecraft minecraft) {
        if (doomRumbleRemaining <= 0) return;
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            doomRumbleRemaining = 0;
            doomRumbleElapsed = 0;
            return;
        }

        // In the last 60 ticks fade falls linearly, so 30 ticks remaining give 0.5.
        float fade = doomRumbleRemaining < DOOM_RUMBLE_FADE_TICKS
                ? (float) doomRumbleRemaining / DOOM_RUMBLE_FADE_TICKS
                : 1.0F;
        int pulseInterval = doomRumbleElapsed < 160 ? 28 : 44;
        if (doomRumbleElapsed % pulseInterval == 0) {
            // wave swings between 0 and 1 as elapsed grows, varying each pulse's volume and pitch.
            float wave = 0.5F + 0.5F * (float) Math.sin(doomRumbleElapsed * 0.13D);
            playNullificationLocal(SoundEvents.f_12554_, (1.40F + wave * 0.45F) * fade, 0.52F + wave * 0.08F);
        }
        if (doomRumbleElapsed % 76 == 18) {
            playNullificationLocal(SoundEvents.f_12286_, 1.55F * fade, 0.58F);
        }
        if (doomRumbleElapsed % 128 == 54) {
            playNullificationLocal(SoundEvents.f_11737_, 1.25F * fade, 0.52F);
        }
        if (doomRumbleElapsed % 110 == 25) {
            triggerFlash(7, 0.13F * fade, 0xFFD77D);
        }

        doomRumbleRemaining--;
        doomRumbleElapsed++;
        if (doomRumbleRemaining <= 0) {
            doomRumbleElapsed = 0;
        }
    }

    /**
     * Takes the larger of the current and requested length, so the 8-tick re-arm during a charge
     * never shortens a running 700-tick guard.
     */
    private static void armNullificationSoundGuard(int ticks) {
        nullificationSoundGuardRemaining = Math.max(nullificationSoundGuardRemaining, ticks);
        stopForbiddenNullificationSounds();
    }

    /**
     * Each guarded tick stops the listed sounds again, catching any started since the last tick; a
     * missing level or player ends the guard.
     */
    private static void tickNullificationSoundGuard(Minecraft minecraft) {
        if (nullificationSoundGuardRemaining <= 0) return;
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            nullificationSoundGuardRemaining = 0;
            return;
        }
        stopForbiddenNullificationSounds();
        nullificationSoundGuardRemaining--;
    }

    // While the guard is active, sounds not played by this class itself are muted if they are
    // the doom sound or thunder/explosion-like.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlaySound(PlaySoundEvent event) {
        if (nullificationSoundGuardRemaining <= 0) return;
        SoundInstance sound = event.getSound();
        if (sound == null) return;
        ResourceLocation location = sound.m_7904_();
        if (allowingOwnNullificationSound) return;

        // The doom sound is blocked outright here, because it is not among the ids
        // isForbiddenNullificationSound matches.
        if (location.equals(SoundEvents.f_12563_.m_11660_())) {
            event.setSound(null);
            return;
        }
        if (isForbiddenNullificationSound(location)) {
            event.setSound(null);
        }
    }

    /**
     * Four sound ids match exactly. Any other location is forbidden when its path, lowercased,
     * contains thunder, lightning, explode or explosion.
     */
    private static boolean isForbiddenNullificationSound(ResourceLocation location) {
        if (location == null) return false;
        if (location.equals(SoundEvents.f_12090_.m_11660_())) return true;
        if (location.equals(SoundEvents.f_12089_.m_11660_())) return true;
        if (location.equals(SoundEvents.f_11913_.m_11660_())) return true;
        if (location.equals(SoundEvents.f_11860_.m_11660_())) return true;

        String lowerPath = location.m_135815_().toLowerCase();
        return lowerPath.contains("thunder")
                || lowerPath.contains("lightning")
                || lowerPath.contains("explode")
                || lowerPath.contains("explosion");
    }

    /**
     * Only the four exact ids are stopped here; sounds caught by the substring test are cancelled
     * when they start but are not stopped once playing.
     */
    private static void stopForbiddenNullificationSounds() {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91106_().m_120386_(SoundEvents.f_12090_.m_11660_(), null);
        minecraft.m_91106_().m_120386_(SoundEvents.f_12089_.m_11660_(), null);
        minecraft.m_91106_().m_120386_(SoundEvents.f_11913_.m_11660_(), null);
        minecraft.m_91106_().m_120386_(SoundEvents.f_11860_.m_11660_(), null);
    }

    /**
     * The finally block clears the flag even if playing throws, so the filter cannot stay open.
     */
    private static void playNullificationLocal(SoundEvent sound, float volume, float pitch) {
        allowingOwnNullificationSound = true;
        try {
            playLocal(sound, volume, pitch);
        } finally {
            allowingOwnNullificationSound = false;
        }
    }

    @SubscribeEvent
    public static void onRenderGuiPre(RenderGuiEvent.Pre event) {
        // Drawn in the Pre GUI event, so the flash covers the world and sits beneath the GUI drawn
        // afterwards. Alpha holds at full strength while more than about 73.5% of the flash
        // remains (1/1.36), then falls linearly. For example, strength 0.83 gives byte 211 at the
        // start, with 225 as the upper bound.
        if (flashTicks <= 0 || flashStrength <= 0.0F) return;
        float remaining = (float) flashTicks / Math.max(1, flashTotalTicks);
        float alpha = flashStrength * Mth.m_14036_(remaining * 1.36F, 0.0F, 1.0F);
        int alphaByte = Mth.m_14045_(Mth.m_14143_(alpha * 255.0F), 0, 225);
        int color = (alphaByte << 24) | (flashRgb & 0xFFFFFF);
        event.getGuiGraphics().m_280509_(0, 0, event.getWindow().m_85445_(), event.getWindow().m_85446_(), color);
    }

    /**
     * A flash at least as strong as the current one, or any flash when none is running, replaces
     * it with its own length and colour; a weaker one only extends the running flash. For example,
     * a 0.13 flash for 7 ticks over a 0.68 flash with 3 ticks left keeps strength 0.68 and its
     * colour, and sets 7 ticks.
     */
    private static void triggerFlash(int duration, float strength, int rgb) {
        if (flashTicks <= 0 || strength >= flashStrength) {
            flashTicks = Math.max(1, duration);
            flashTotalTicks = flashTicks;
            flashStrength = Mth.m_14036_(strength, 0.0F, 1.0F);
            flashRgb = rgb & 0xFFFFFF;
            return;
        }
        flashTicks = Math.max(flashTicks, duration);
        flashTotalTicks = Math.max(flashTotalTicks, flashTicks);
    }

    /**
     * The delayed flash counts down first, so a value of 0 fires on the next tick and a value of 2
     * fires three ticks later, always as a 5-tick flash.
     */
    private static void tickFlash() {
        if (delayedFlashTicks >= 0) {
            delayedFlashTicks--;
            if (delayedFlashTicks < 0) {
                triggerFlash(5, delayedFlashStrength, delayedFlashRgb);
            }
        }

        if (flashTicks > 0) {
            flashTicks--;
            // Strength drops to zero with the last tick, which also stops the overlay.
            if (flashTicks <= 0) flashStrength = 0.0F;
        }
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.m_41720_() instanceof NullifierSwordItem)) return;

        ChatFormatting modeColor = NullifierSwordItem.getMode(stack) == NullifierSwordItem.MODE_DESTRUCTION
                ? ChatFormatting.RED
                : ChatFormatting.DARK_PURPLE;

        List<Component> tooltip = event.getToolTip();
        for (int i = 0; i < tooltip.size(); i++) {
            Component original = tooltip.get(i);
            String text = original.getString();
            // Matching lines are rebuilt from their plain text, so any earlier styling on them is
            // replaced by the mode colour alone.
            boolean isBlockAbilityLine = text.contains("方块")
                    && (text.contains("摧毁") || text.contains("毁灭") || text.contains("归零"));
            if (isBlockAbilityLine) {
                tooltip.set(i, Component.m_237113_(text).m_130940_(modeColor));
            }
        }
    }

    /**
     * The main hand wins if both hands hold the sword. With neither, the empty-stack constant is
     * returned and onClientTick treats it as no sword.
     */
    private static ItemStack findHeldNullifier(LocalPlayer player) {
        ItemStack main = player.m_21205_();
        if (main.m_41720_() instanceof NullifierSwordItem) return main;
        ItemStack off = player.m_21206_();
        if (off.m_41720_() instanceof NullifierSwordItem) return off;
        return ItemStack.f_41583_;
    }

    /**
     * Plays at the player's position in the PLAYERS category; negative volume becomes 0 and pitch
     * is held to 0.05..2.0. With no player or level, nothing plays.
     */
    private static void playLocal(SoundEvent sound, float volume, float pitch) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) return;
        minecraft.f_91073_.m_7785_(
                minecraft.f_91074_.m_20185_(),
                minecraft.f_91074_.m_20186_(),
                minecraft.f_91074_.m_20189_(),
                sound,
                SoundSource.PLAYERS,
                Math.max(0.0F, volume),
                Mth.m_14036_(pitch, 0.05F, 2.0F),
                false
        );
    }

    /**
     * Clears only the charge; flashes, rumble and guard keep running after a release.
     */
    private static void resetCharge() {
        chargeTicks = 0;
        chargeMode = -1;
        keyWasDown = false;
        destructionFlashCooldown = 0;
        destructionRumbleCooldown = 0;
    }

    /**
     * Clears everything, including a running rumble and guard, and restores the default flash
     * colour; called on logout.
     */
    private static void resetAll() {
        resetCharge();
        flashTicks = 0;
        flashTotalTicks = 0;
        flashStrength = 0.0F;
        flashRgb = 0xEAF6FF;
        delayedFlashTicks = -1;
        delayedFlashStrength = 0.0F;
        delayedFlashRgb = 0;
        doomRumbleRemaining = 0;
        doomRumbleElapsed = 0;
        nullificationSoundGuardRemaining = 0;
        allowingOwnNullificationSound = false;
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        resetAll();
    }
}
