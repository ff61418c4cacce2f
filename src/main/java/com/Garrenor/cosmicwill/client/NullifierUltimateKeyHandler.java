/*
 * Tracks the Nullifier ultimate key on the client and tells the server when a charge starts and
 * ends. Each tick it compares the key's state with the previous tick. A fresh press while a
 * Nullifier sword is held and f_91080_ is null sends START and records the hand and game tick.
 * Releasing the key, losing either condition or the sword moving to the other hand sends RELEASE.
 * Render code reads the same static state through chargeProgress and the alpha helpers, which turn
 * elapsed ticks into 0–1 values.
 */
package com.Garrenor.cosmicwill.client;

import com.Garrenor.cosmicwill.items.NullifierSwordItem;
import com.Garrenor.cosmicwill.network.NullifierUltimateControlPacket;
import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(
        modid = "cosmicwill",
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public final class NullifierUltimateKeyHandler {

    /**
     * Charge state shared by the tick handler and the render queries; resetCharge restores the
     * idle values.
     */
    private static boolean charging;
    private static InteractionHand activeHand = InteractionHand.MAIN_HAND;
    private static long startTick;
    /**
     * Key state from the previous tick, so a held key counts as a press only once.
     */
    private static boolean previousDown;
    private static boolean legacyBindingChecked;

    private NullifierUltimateKeyHandler() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both phases; handling only END processes each tick once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Runs before the player/level check, so the migration also happens outside a world.
        migrateLegacyDefault(minecraft);

        // Without a player or level, all state is cleared so no charge carries into the next
        // world.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            resetAll();
            return;
        }

        boolean down = NullifierUltimateKeyMappings.ULTIMATE.m_90857_();
        boolean justPressed = down && !previousDown;
        InteractionHand heldHand = findHeldHand(minecraft.f_91074_.m_21205_(), minecraft.f_91074_.m_21206_());
        final boolean canCharge = heldHand != null && minecraft.f_91080_ == null;

        // Needs a fresh press, so a key held down before the sword was picked up does not start a
        // charge.
        if (!charging && justPressed && canCharge) {
            charging = true;
            activeHand = heldHand;
            startTick = minecraft.f_91073_.m_46467_();
            NullifierUltimateNetwork.sendControl(NullifierUltimateControlPacket.START);
        } else if (charging && (!down || !canCharge || heldHand != activeHand)) {
            NullifierUltimateNetwork.sendControl(NullifierUltimateControlPacket.RELEASE);
            resetCharge();
        }

        previousDown = down;
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        resetAll();
    }

    /**
     * Charges fill over 60 ticks; 30 ticks plus a partial tick of 0.5 gives 30.5 / 60 ≈ 0.51.
     * Stacks not being charged show 1 or 0 from their stored charged flag.
     */
    public static float chargeProgress(ItemStack stack, float partialTick) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (isActiveStack(minecraft, stack)) {
            float elapsed = (minecraft.f_91073_.m_46467_() - startTick) + partialTick;
            return Mth.m_14036_(elapsed / 60.0F, 0.0F, 1.0F);
        }
        return NullifierSwordItem.isUltimateCharged(stack) ? 1.0F : 0.0F;
    }

    public static float photonAlpha(ItemStack stack, float partialTick) {
        float progress = chargeProgress(stack, partialTick);
        // Destruction mode fades out over the first 34% of progress (progress 0.17 gives alpha
        // 0.5); other modes stay opaque until 0.94 and fade over the last 6%.
        if (NullifierSwordItem.getMode(stack) == NullifierSwordItem.MODE_DESTRUCTION) {
            return 1.0F - smooth(Mth.m_14036_(progress / 0.34F, 0.0F, 1.0F));
        }
        return 1.0F - smooth(Mth.m_14036_((progress - 0.94F) / 0.06F, 0.0F, 1.0F));
    }

    public static float chargedEffectAlpha(ItemStack stack, float partialTick) {
        float progress = chargeProgress(stack, partialTick);
        // Fades in between progress 0.78 and 1.0; progress 0.89 maps to 0.5, which smooth leaves
        // at 0.5.
        return smooth(Mth.m_14036_((progress - 0.78F) / 0.22F, 0.0F, 1.0F));
    }

    public static boolean isCharging(ItemStack stack) {
        return isActiveStack(Minecraft.m_91087_(), stack);
    }

    private static boolean isActiveStack(Minecraft minecraft, ItemStack stack) {
        return charging
                && minecraft.f_91074_ != null
                && minecraft.f_91073_ != null
                && minecraft.f_91074_.m_21120_(activeHand) == stack;
    }

    private static InteractionHand findHeldHand(ItemStack mainHand, ItemStack offHand) {
        if (mainHand.m_41720_() instanceof NullifierSwordItem) {
            return InteractionHand.MAIN_HAND;
        }
        if (offHand.m_41720_() instanceof NullifierSwordItem) {
            return InteractionHand.OFF_HAND;
        }
        return null;
    }

    // Moves a binding still on the old default (P) to the current default (=), once per session.
    private static void migrateLegacyDefault(Minecraft minecraft) {
        if (legacyBindingChecked) {
            return;
        }
        // Set before the attempt, so a failing migration is not retried every tick.
        legacyBindingChecked = true;
        try {
            InputConstants.Key current = NullifierUltimateKeyMappings.ULTIMATE.getKey();
            if (current.m_84873_() == GLFW.GLFW_KEY_P) {
                NullifierUltimateKeyMappings.ULTIMATE.m_90848_(InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_EQUAL));
                // Rebuilds the key lookup so the new key takes effect, then the options call keeps
                // the change.
                KeyMapping.m_90854_();
                minecraft.f_91066_.m_92169_();
            }
        } catch (Throwable ignored) {
        }
    }

    private static float smooth(float value) {
        value = Mth.m_14036_(value, 0.0F, 1.0F);
        // Smoothstep 3v² − 2v³: 0.25 becomes 0.15625 and 0.5 stays 0.5.
        return value * value * (3.0F - 2.0F * value);
    }

    private static void resetCharge() {
        // previousDown is left alone, so a key still held after a cancelled charge must be
        // released and pressed again to restart.
        charging = false;
        activeHand = InteractionHand.MAIN_HAND;
        startTick = 0L;
    }

    private static void resetAll() {
        resetCharge();
        // Also clears previousDown, so after a world change a key still held counts as a new
        // press.
        previousDown = false;
    }
}
