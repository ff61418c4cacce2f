/*
 * Non-instantiable class with only a private constructor and no other members.
 */
package com.Garrenor.cosmicwill.client;

public final class NullifierUltimateHandPose {
    private NullifierUltimateHandPose() {
    }
}
