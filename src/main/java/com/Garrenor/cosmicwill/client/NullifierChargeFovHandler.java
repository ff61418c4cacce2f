package com.Garrenor.cosmicwill.client;

/**
 * A final class whose only member is a private constructor, so it holds no behaviour.
 */
public final class NullifierChargeFovHandler {
    private NullifierChargeFovHandler() {
    }

}
