/*
 * Tracks a player's ultimate charge in a static map keyed by the player's m_20148_ UUID, from
 * start until release. start records the hand, the m_129921_ value and the exact stack. Each
 * end-of-tick event sets the stack's charged flag once CHARGE_TICKS have passed, and cancels the
 * charge if the stack in that hand changed. release fires the ultimate only for the same stack and
 * a full charge. Logout, death and clone cancel any state and clear the flags on held swords.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.items.NullifierSwordItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
    modid = "cosmicwill",
    bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NullifierUltimateChargeHandler {

    /**
     * Compared against the difference between two m_129921_ readings, taken at start and at
     * release or tick.
     */
    public static final int CHARGE_TICKS = 60;

    private static final Map<UUID, ChargeState>
        CHARGES = new HashMap<>();

    private NullifierUltimateChargeHandler() {
    }

    /**
     * Uses a nullifier sword in the main hand, else in the off hand. With neither, any running charge
     * is cancelled.
     */
    public static void start(
        ServerPlayer player
    ) {

        InteractionHand hand =
            findHeldHand(player);

        if (hand == null) {

            cancel(player);
            return;
        }

        ItemStack stack =
            player.m_21120_(hand);

        UUID uuid =
            player.m_20148_();

        // Replaces any earlier charge for this player; that charge's stack loses its flag below.
        ChargeState old =
            CHARGES.put(
                uuid,
                new ChargeState(
                    hand,
                    player
                        .m_20194_()
                        .m_129921_(),
                    stack));

        clearState(old);

        // A fresh charge always starts uncharged, even if the same stack was flagged before.
        NullifierSwordItem
            .setUltimateCharged(
                stack,
                false);
    }

    public static void release(
        ServerPlayer player
    ) {

        ChargeState state =
            CHARGES.remove(
                player.m_20148_());

        // With no recorded charge, both held stacks are still cleared so no stale flag stays.
        if (state == null) {

            clearHeldFlags(player);
            return;
        }

        ItemStack current =
            player.m_21120_(
                state.hand());

        try {

            if (!isSameNullifier(
                current,
                state.stack())) {

                return;
            }

            // Example: a charge started at 1000 and released at 1059 gives 59 and does nothing;
            // released at 1060 it gives 60 and fires.
            int elapsed =
                player
                    .m_20194_()
                    .m_129921_()
                    - state.startTick();

            if (elapsed < CHARGE_TICKS) {

                return;
            }

            NullifierUltimateAttack.release(
                player,
                NullifierSwordItem
                    .getMode(current),
                state.hand());

        } finally {

            // Runs on every exit, including the early returns and an exception from the attack,
            // and clears both the current and the recorded stack.
            NullifierSwordItem
                .setUltimateCharged(
                    current,
                    false);

            NullifierSwordItem
                .setUltimateCharged(
                    state.stack(),
                    false);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(
        TickEvent.PlayerTickEvent event
    ) {

        // Only the END phase on the server side is handled.
        if (event.phase
            != TickEvent.Phase.END
            || !(event.player
            instanceof ServerPlayer player)) {

            return;
        }

        ChargeState state =
            CHARGES.get(
                player.m_20148_());

        if (state == null) {

            return;
        }

        ItemStack current =
            player.m_21120_(
                state.hand());

        if (!isSameNullifier(
            current,
            state.stack())) {

            cancel(player);
            return;
        }

        int elapsed =
            player
                .m_20194_()
                .m_129921_()
                - state.startTick();

        // Once past the threshold this sets the flag again on every later tick until the charge
        // ends.
        if (elapsed >= CHARGE_TICKS) {

            NullifierSwordItem
                .setUltimateCharged(
                    current,
                    true);
        }
    }

    @SubscribeEvent
    public static void onLogout(
        PlayerEvent.PlayerLoggedOutEvent event
    ) {

        if (event.getEntity()
            instanceof ServerPlayer player) {

            cancel(player);
        }
    }

    @SubscribeEvent
    public static void onClone(
        PlayerEvent.Clone event
    ) {

        // The original player's charge is removed by its UUID, and the new player's held stacks
        // are cleared.
        if (event.getOriginal()
            instanceof ServerPlayer original) {

            cancel(original);
        }

        if (event.getEntity()
            instanceof ServerPlayer cloned) {

            clearHeldFlags(cloned);
        }
    }

    @SubscribeEvent
    public static void onDeath(
        LivingDeathEvent event
    ) {

        if (event.getEntity()
            instanceof ServerPlayer player) {

            cancel(player);
        }
    }

    /**
     * Removes the player's charge if any, clears the recorded stack, and also clears both held
     * stacks, so it is harmless with no charge present.
     */
    private static void cancel(
        ServerPlayer player
    ) {

        ChargeState state =
            CHARGES.remove(
                player.m_20148_());

        clearState(state);
        clearHeldFlags(player);
    }

    private static void clearState(
        ChargeState state
    ) {

        if (state != null) {

            NullifierSwordItem
                .setUltimateCharged(
                    state.stack(),
                    false);
        }
    }

    private static void clearHeldFlags(
        ServerPlayer player
    ) {

        NullifierSwordItem
            .setUltimateCharged(
                player.m_21205_(),
                false);

        NullifierSwordItem
            .setUltimateCharged(
                player.m_21206_(),
                false);
    }

    private static InteractionHand
        findHeldHand(ServerPlayer player) {

        if (player.m_21205_()
            .m_41720_()
            instanceof NullifierSwordItem) {

            return InteractionHand
                .MAIN_HAND;
        }

        if (player.m_21206_()
            .m_41720_()
            instanceof NullifierSwordItem) {

            return InteractionHand
                .OFF_HAND;
        }

        return null;
    }

    /**
     * Compares by identity, so an equal but different stack breaks the charge. The stack must also
     * still be a nullifier sword.
     */
    private static boolean isSameNullifier(
        ItemStack current,
        ItemStack original
    ) {

        return current == original
            && current.m_41720_()
            instanceof NullifierSwordItem;
    }

    private record ChargeState(
        InteractionHand hand,
        int startTick,
        ItemStack stack
    ) {
    }
}
