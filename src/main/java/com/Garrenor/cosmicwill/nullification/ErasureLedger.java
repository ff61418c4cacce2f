package com.Garrenor.cosmicwill.nullification;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

/**
 * Records which entities were erased and which of them were the roots of their erasure. Keys are
 * weak, so erased entities can still be collected.
 */
public final class ErasureLedger {
    private static final Set<Entity> ERASED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private static final Set<Entity> ROOTS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private ErasureLedger() {
    }

    public static void markErased(Entity entity) {
        if (entity != null) {
            ERASED.add(entity);
        }
    }

    public static void markRoot(Entity entity) {
        if (entity != null) {
            ERASED.add(entity);
            ROOTS.add(entity);
        }
    }
}
