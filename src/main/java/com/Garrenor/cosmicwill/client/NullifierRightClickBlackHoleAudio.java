/*
 * Holds no fields or methods; the private constructor blocks instances.
 */
package com.Garrenor.cosmicwill.client;

public final class NullifierRightClickBlackHoleAudio {
    private NullifierRightClickBlackHoleAudio() {
    }
}
