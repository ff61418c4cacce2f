/*
 * play() does nothing, and the class holds no state or instances.
 */
package com.Garrenor.cosmicwill.client;

public final class NullifierRightClickBlackHoleExitSoundController {
    private NullifierRightClickBlackHoleExitSoundController() {
    }

    public static void play() {
    }
}
