package com.Garrenor.cosmicwill.nullification;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.world.entity.Entity;

/**
 * One erasure: its root entity, its mode, and the linked entities (parts, pairs) erased with it.
 */
public final class ErasureContext {
    private final Entity root;
    private final ErasureMode mode;
    private final Set<Entity> linked = Collections.newSetFromMap(new IdentityHashMap<>());

    public ErasureContext(Entity root, ErasureMode mode) {
        this.root = root;
        this.mode = mode;
    }

    public void addLinked(Entity entity) {
        if (entity != null && entity != root) {
            linked.add(entity);
        }
    }
}
