/*
 * Removes one entity from a world's internal lookup, tick and section structures reached by
 * reflection, and checks whether it is still present in them. Each prune entry point first calls a
 * removal method by one of several candidate names through ReflectionUtil.invokeVoid, then walks
 * every instance field of the target, clearing matches from maps, collections and object arrays
 * and recursing into field values whose class simple name is ClassInstanceMultiMap. The contains
 * methods walk the same fields and stop at the first match. Errors while reading or changing a
 * field are caught and that field is skipped, so pruning is best-effort.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.compat.ReflectionUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public final class WorldMembershipPruner {
    private WorldMembershipPruner() {}

    /**
     * Passes rawAliasesAreExact as true, so map keys that are only the entity's m_20148_() UUID or
     * its boxed m_19879_() int count as the entity.
     */
    public static void pruneLookup(@Nullable Object lookup, Entity entity) {
        if (lookup == null) return;
        // Runs before the field walk, which then clears any references this call leaves behind.
        ReflectionUtil.invokeVoid(lookup, new String[] { "remove", "m_156822_", "m_188355_" }, entity);
        pruneDirectFields(lookup, entity, true);
    }

    public static void pruneTickList(@Nullable Object tickList, Entity entity) {
        if (tickList == null) return;
        ReflectionUtil.invokeVoid(tickList, new String[] { "remove", "m_156912_", "m_156822_", "m_188355_" }, entity);
        pruneDirectFields(tickList, entity, true);
    }

    public static void pruneSection(@Nullable Object section, Entity entity) {
        if (section == null) return;
        ReflectionUtil.invokeVoid(section, new String[] { "remove", "m_188355_" }, entity);
        // Uses false, so a bare Integer key equal to the entity's m_19879_() is not enough to
        // remove a section map entry.
        pruneDirectFields(section, entity, false);
    }

    public static void prunePartMap(@Nullable Object map, Entity entity) {
        // Has the same behaviour as pruneTrackedMap; both treat raw UUID and id keys as the
        // entity.
        pruneContainer(map, entity, true);
    }

    public static void pruneTrackedMap(@Nullable Object map, Entity entity) {
        pruneContainer(map, entity, true);
    }

    public static void pruneCollection(@Nullable Object collection, Entity entity) {
        pruneContainer(collection, entity, false);
    }

    public static void pruneDirectFields(@Nullable Object target, Entity entity, boolean rawAliasesAreExact) {
        if (target == null) return;
        for (Field field : ReflectionUtil.allFields(target.getClass())) {
            // Static fields are skipped because they belong to the class, not to this target
            // instance.
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                // Private fields need this; if access is refused, the catch below skips the field.
                field.setAccessible(true);
                Object value = field.get(target);
                if (value == null) continue;
                if (value instanceof Map || value instanceof Collection || value.getClass().isArray()) {
                    pruneContainer(value, entity, rawAliasesAreExact);
                } else if ("ClassInstanceMultiMap".equals(value.getClass().getSimpleName())) {
                    // Always recurses with false, whatever flag the caller passed, so raw id keys
                    // inside the multi-map are not aliases.
                    pruneDirectFields(value, entity, false);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public static boolean containsLookup(@Nullable Object lookup, Entity entity) {
        return containsDirectFields(lookup, entity, true);
    }

    public static boolean containsTickList(@Nullable Object tickList, Entity entity) {
        return containsDirectFields(tickList, entity, true);
    }

    public static boolean containsSection(@Nullable Object section, Entity entity) {
        return containsDirectFields(section, entity, false);
    }

    /**
     * Only the map branch uses rawAliasesAreExact; collections and arrays match by identity or
     * UUID alone. Collection iteration is not guarded here, so its exceptions reach the caller.
     */
    public static boolean containsContainer(@Nullable Object value, Entity entity, boolean rawAliasesAreExact) {
        if (value == null) return false;
        if (value instanceof Map<?, ?> map) return containsMap(map, entity, rawAliasesAreExact);
        if (value instanceof Collection<?> collection) {
            for (Object entry : collection) {
                if (matches(entry, entity)) return true;
            }
            return false;
        }
        if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                try {
                    // Each element read is guarded on its own, so one failing index does not end
                    // the scan.
                    if (matches(Array.get(value, i), entity)) return true;
                } catch (Throwable ignored) {
                }
            }
        }
        return false;
    }

    public static boolean containsDirectFields(@Nullable Object target, Entity entity, boolean rawAliasesAreExact) {
        if (target == null) return false;
        for (Field field : ReflectionUtil.allFields(target.getClass())) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                field.setAccessible(true);
                Object value = field.get(target);
                // A ClassInstanceMultiMap is not a Map, Collection or array, so containsContainer
                // returns false for it and the second check handles it.
                if (containsContainer(value, entity, rawAliasesAreExact)) return true;
                if (value != null && "ClassInstanceMultiMap".equals(value.getClass().getSimpleName())
                    && containsDirectFields(value, entity, false)) return true;
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    private static void pruneContainer(@Nullable Object value, Entity entity, boolean rawAliasesAreExact) {
        if (value == null) return;
        if (value instanceof Map<?, ?> map) {
            // The UUID and id are read once, before removeIf, rather than once per entry.
            UUID uuid = entity.m_20148_();
            int id = entity.m_19879_();
            try {
                map.entrySet().removeIf(entry -> {
                    Object key = entry.getKey();
                    Object item = entry.getValue();
                    // Because && binds tighter than ||, a key of Integer 42 with the entity's id
                    // 42 is removed only when rawAliasesAreExact is true.
                    return matches(key, entity) || matches(item, entity)
                        || rawAliasesAreExact && (uuid.equals(key) || Integer.valueOf(id).equals(key));
                });
            } catch (Throwable ignored) {
            }
            return;
        }
        if (value instanceof Collection<?> collection) {
            try {
                // removeIf can throw, for example on an unmodifiable collection; the fallback then
                // tries direct removal of the entity and of its UUID.
                collection.removeIf(item -> matches(item, entity));
            } catch (Throwable ignored) {
                try {
                    collection.remove(entity);
                    collection.remove(entity.m_20148_());
                } catch (Throwable ignoredAgain) {
                }
            }
            return;
        }
        // Primitive arrays cannot hold an entity or UUID, so they are left alone.
        if (!value.getClass().isArray() || value.getClass().getComponentType().isPrimitive()) return;
        int length = Array.getLength(value);
        for (int i = 0; i < length; i++) {
            try {
                // The matching slot is set to null in place; the array length does not change.
                if (matches(Array.get(value, i), entity)) Array.set(value, i, null);
            } catch (Throwable ignored) {
            }
        }
    }

    private static boolean containsMap(Map<?, ?> map, Entity entity, boolean rawAliasesAreExact) {
        UUID uuid = entity.m_20148_();
        int id = entity.m_19879_();
        try {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (matches(entry.getKey(), entity) || matches(entry.getValue(), entity)) return true;
                if (rawAliasesAreExact && (uuid.equals(entry.getKey()) || Integer.valueOf(id).equals(entry.getKey()))) {
                    return true;
                }
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean matches(@Nullable Object value, Entity entity) {
        if (value == null) return false;
        // A UUID equal to the entity's m_20148_() counts as a match without being an Entity.
        if (value == entity || entity.m_20148_().equals(value)) return true;
        // A different Entity object with the same m_20148_() UUID also counts as the same entity.
        return value instanceof Entity other && (other == entity || entity.m_20148_().equals(other.m_20148_()));
    }
}
