package com.Garrenor.cosmicwill.nullification;

/**
 * How an entity is being erased: a single destruction hit, a destruction sweep, or nullification.
 */
public enum ErasureMode {
    DESTRUCTION_SINGLE,
    DESTRUCTION_SWEEP,
    RULE_NULLIFICATION
}
