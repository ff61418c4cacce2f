/*
 * Always reports no suppression; the setter discards its argument, so isSuppressingOriginalSounds
 * stays false.
 */
package com.Garrenor.cosmicwill.client;

public final class NullifierRightClickBlackHoleSoundState {
    private NullifierRightClickBlackHoleSoundState() {
    }

    public static boolean isSuppressingOriginalSounds() {
        return false;
    }

    public static void setSuppressingOriginalSounds(boolean suppressing) {
    }
}
