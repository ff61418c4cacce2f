/*
 * Gathers an entity and everything reachable from it through its part entities and the entities
 * returned by m_20197_, breadth-first with the root first. An identity set keeps each entity to
 * one appearance even when links repeat or loop. ServerPlayer instances are never included or
 * followed. Errors from either lookup are swallowed, so a failing entity still contributes itself
 * and only its links are lost.
 */
package com.Garrenor.cosmicwill.nullification;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.entity.PartEntity;

public final class EntityGraphCollector {
    private EntityGraphCollector() {
    }

    public static List<Entity> collect(Entity root) {
        if (root == null || root instanceof ServerPlayer) {
            // A null or player root yields an immutable empty list.
            return List.of();
        }
        List<Entity> result = new ArrayList<>();
        // The set compares identity rather than equals, so distinct entities that compare equal
        // are each kept.
        Set<Entity> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        ArrayDeque<Entity> pending = new ArrayDeque<>();
        pending.add(root);
        while (!pending.isEmpty()) {
            Entity current = pending.removeFirst();
            // Parts are queued without a player check, so the check is repeated here.
            if (current == null || current instanceof ServerPlayer) {
                continue;
            }
            if (!seen.add(current)) {
                continue;
            }
            result.add(current);
            try {
                PartEntity<?>[] parts = current.getParts();
                if (parts != null) {
                    for (PartEntity<?> part : parts) {
                        if (part != null) {
                            pending.addLast(part);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            try {
                for (Entity passenger : current.m_20197_()) {
                    if (passenger != null && !(passenger instanceof ServerPlayer)) {
                        pending.addLast(passenger);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return result;
    }
}
