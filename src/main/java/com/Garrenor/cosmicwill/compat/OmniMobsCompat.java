/*
 * Removes entities and their hidden backing objects belonging to another mod, reaching that mod's
 * classes only through reflection by class name so nothing breaks when it is absent. Public entry
 * points either pick backings by sight from a player (a single ray-or-cone target, or a 50-degree
 * sweep), erase every backing in a level, or delete a given entity and purge its entries from the
 * mod's static registries. All of these go through eraseMetapotentBacking and
 * nativeDeleteEntityOnly. Thread-local identity sets stop re-entrant calls on the same thread from
 * repeating work for an object already being erased. When Unsafe offsets are available, entries
 * are removed from the mod's static ArrayLists by editing the lists' fields directly.
 */
package com.Garrenor.cosmicwill.compat;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import sun.misc.Unsafe;

public final class OmniMobsCompat {

    /**
     * Any entity whose class name starts with this prefix is treated as belonging to the other
     * mod, so subclasses and inner classes match as well.
     */
    private static final String OMNI_PREFIX = "flashfur.omnimobs.";

    private static final String METAPOTENT_ENTITY =
        "flashfur.omnimobs.entities.metapotent_flashfur.MetapotentFlashfurEntity";
    private static final String METAPOTENT_LEVEL =
        "flashfur.omnimobs.entities.metapotent_flashfur.MetapotentFlashfurLevel";
    private static final String ENTITY_REMOVER =
        "flashfur.omnimobs.items.EntityRemover";
    private static final String ENTITY_UTIL =
        "flashfur.omnimobs.util.EntityUtil";
    private static final String ENTITY_REMOVAL_UTIL =
        "flashfur.omnimobs.util.EntityRemovalUtil";

    /**
     * The offsets below are computed from UNSAFE, so this field must stay declared first: static
     * fields initialise in textual order. If Unsafe cannot be obtained, every offset is -1 and
     * both raw list removers return without touching the list.
     */
    private static final Unsafe UNSAFE = findUnsafe();
    private static final long ARRAY_LIST_ELEMENT_DATA_OFFSET = fieldOffset(ArrayList.class, "elementData");
    private static final long ARRAY_LIST_SIZE_OFFSET = fieldOffset(ArrayList.class, "size");
    private static final long ABSTRACT_LIST_MOD_COUNT_OFFSET = fieldOffset(AbstractList.class, "modCount");

    /**
     * Holds the backings currently being erased on this thread, compared by identity rather than
     * equals. A nested call for the same object sees it already present and stops.
     */
    private static final ThreadLocal<Set<Object>> ERASING_BACKINGS =
        ThreadLocal.withInitial(() -> Collections.newSetFromMap(new IdentityHashMap<>()));
    /**
     * Holds the entities inside nativeDelete on this thread, so a nested delete of the same entity
     * skips the backing cleanup but still runs the native delete.
     */
    private static final ThreadLocal<Set<Entity>> ERASING_ENTITIES =
        ThreadLocal.withInitial(() -> Collections.newSetFromMap(new IdentityHashMap<>()));

    private OmniMobsCompat() {}

    public static boolean isOmniEntity(Entity entity) {
        return entity != null && entity.getClass().getName().startsWith(OMNI_PREFIX);
    }

    /**
     * Copies only the Entity elements of whatever the mod's getAllEntities returns. A non-iterable
     * or null result gives an empty immutable list.
     */
    public static List<Entity> collectAllEntities(Level level) {
        Object result = ReflectionUtil.invokeStatic(ENTITY_UTIL, new String[]{"getAllEntities"}, level);
        if (!(result instanceof Iterable<?> iterable)) return List.of();
        List<Entity> out = new ArrayList<>();
        for (Object o : iterable) {
            if (o instanceof Entity e) out.add(e);
        }
        return out;
    }

    /**
     * Concept mode narrows the fallback cone from 18 to 10 degrees. Those cones accept direction
     * cosines of at least about 0.985 and 0.951 respectively.
     */
    public static boolean eraseMetapotentInSight(ServerPlayer source, double maxDistance, boolean conceptMode) {
        Object backing = findMetapotentInSight(source, maxDistance, conceptMode ? 10.0D : 18.0D);
        if (backing == null) return false;
        return eraseMetapotentBacking(backing, source.m_9236_());
    }

    public static int eraseMetapotentsInSweep(ServerPlayer source, double maxDistance) {
        List<Object> backings = collectMetapotentFlashfurs();
        if (backings.isEmpty()) return 0;

        Vec3 eye = source.m_146892_();
        Vec3 look = source.m_20252_(1.0F).m_82541_();
        // cos(50°) ≈ 0.643, so a target passes the direction test while it lies within 50 degrees
        // of the look vector, a 100-degree-wide cone.
        double cosLimit = Math.cos(Math.toRadians(50.0D));
        int erased = 0;
        Set<Object> processed = Collections.newSetFromMap(new IdentityHashMap<>());

        for (Object backing : backings) {
            // processed works by identity, so a backing that appears twice in the mod's list is
            // tested and erased once.
            if (backing == null || !processed.add(backing)) continue;
            if (!belongsToLevel(backing, source.m_9236_())) continue;
            Vec3 center = metapotentCenter(backing);
            if (center == null) continue;

            Vec3 toTarget = center.m_82546_(eye);
            double distSq = toTarget.m_82556_();
            // The lower bound skips a target sitting at the eye, where normalising toTarget would
            // be meaningless. With maxDistance 64, a target is kept up to a squared distance of
            // 4096.
            if (distSq <= 1.0E-8D || distSq > maxDistance * maxDistance) continue;
            if (look.m_82526_(toTarget.m_82541_()) < cosLimit) continue;
            // The block ray must reach the target, so backings behind walls are left alone even
            // when they are inside the cone.
            if (!hasClearPath(source, eye, center)) continue;

            if (eraseMetapotentBacking(backing, source.m_9236_())) {
                erased++;
            }
        }

        return erased;
    }

    /**
     * Chooses the nearest backing that the look ray passes through or, failing that, one inside
     * the cone. In both cases it must also be no farther than the first solid block the ray hits.
     */
    private static Object findMetapotentInSight(ServerPlayer source, double maxDistance, double coneDegrees) {
        Vec3 eye = source.m_146892_();
        Vec3 look = source.m_20252_(1.0F).m_82541_();
        Vec3 rayEnd = eye.m_82549_(look.m_82490_(maxDistance));

        BlockHitResult blockHit = source.m_9236_().m_45547_(new ClipContext(
            eye, rayEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, source));
        // On a miss, traceEnd is the full-length ray end, so the range cap falls back to
        // maxDistance alone.
        Vec3 traceEnd = blockHit.m_6662_() == HitResult.Type.MISS ? rayEnd : blockHit.m_82450_();
        // The extra 1.0 on the squared distance lets a target just past a block face still count.
        // For example, a block hit at distance 10 allows centres up to squared distance 101.
        double traceDistanceSq = eye.m_82557_(traceEnd) + 1.0D;
        double cosLimit = Math.cos(Math.toRadians(coneDegrees));

        Object best = null;
        double bestDistanceSq = Double.MAX_VALUE;

        for (Object backing : collectMetapotentFlashfurs()) {
            if (backing == null || !belongsToLevel(backing, source.m_9236_())) continue;
            // Grows the box by 0.85 on every side so a ray that grazes the body still registers as
            // a hit.
            AABB box = metapotentBox(backing).m_82400_(0.85D);
            Vec3 center = box.m_82399_();
            double distanceSq = eye.m_82557_(center);
            if (distanceSq > maxDistance * maxDistance) continue;
            if (distanceSq > traceDistanceSq) continue;

            // A hit is either the eye inside the box or the segment from eye to traceEnd crossing
            // it. Only targets that fail both tests go on to the cone check.
            boolean rayHit = box.m_82390_(eye) || box.m_82371_(eye, traceEnd).isPresent();
            if (!rayHit) {
                // Not directly on the ray: accept targets inside the fallback cone.
                Vec3 toCenter = center.m_82546_(eye);
                if (toCenter.m_82556_() <= 1.0E-8D) continue;
                if (look.m_82526_(toCenter.m_82541_()) < cosLimit) continue;
            }

            if (!hasClearPath(source, eye, center)) continue;
            // The strict comparison keeps the first of two equally distant candidates.
            if (distanceSq < bestDistanceSq) {
                bestDistanceSq = distanceSq;
                best = backing;
            }
        }

        return best;
    }

    /**
     * Reads the mod's static list of backings and keeps non-null elements whose runtime class name
     * matches exactly, so subclasses are excluded.
     */
    private static List<Object> collectMetapotentFlashfurs() {
        Object value = ReflectionUtil.getStaticFieldValue(METAPOTENT_LEVEL, "metapotentFlashfurList");
        if (!(value instanceof Iterable<?> iterable)) return List.of();

        List<Object> out = new ArrayList<>();
        for (Object object : iterable) {
            if (object == null) continue;
            if (object.getClass().getName().equals("flashfur.omnimobs.entities.metapotent_flashfur.MetapotentFlashfur")) {
                out.add(object);
            }
        }
        return out;
    }

    /**
     * Erases one backing: deletes its proxy entity, hides its boss bar, marks it removed, clears
     * its targets and stars, and takes it out of the static list. It returns true if the list
     * removal succeeded or a proxy existed. The ThreadLocal is dropped once the guard set is
     * empty, so no set lingers on the thread.
     */
    private static boolean eraseMetapotentBacking(Object backing, Level erasingLevel) {
        if (backing == null) return false;

        Set<Object> guard = ERASING_BACKINGS.get();
        // A nested call for a backing already being erased on this thread returns false at once.
        if (!guard.add(backing)) return false;

        try {
            Entity proxy = metapotentProxy(backing);
            if (proxy != null) {
                nativeDeleteEntityOnly(proxy, false);
            }

            clearBackingBossbar(backing);

            ReflectionUtil.setBooleanField(backing, true, "removed");
            ReflectionUtil.setFieldValue(backing, null, "target");
            ReflectionUtil.setFieldValue(backing, null, "oldTarget");

            // stars is cleared only when it is a Collection. An exception from clear is swallowed,
            // so an unmodifiable collection does not abort the rest of the erase.
            Object stars = ReflectionUtil.getFieldValue(backing, "stars");
            if (stars instanceof Collection<?> collection) {
                try {
                    collection.clear();
                } catch (Throwable ignored) {
                }
            }

            Object list = ReflectionUtil.getStaticFieldValue(METAPOTENT_LEVEL, "metapotentFlashfurList");
            // Direct field editing is tried first. The ordinary remove further down runs only if
            // this returns false, for example when the list is not an ArrayList or the offsets are
            // -1.
            boolean listRemoved = rawRemoveFromProtectedArrayList(list, backing);

            // Move the backing object far off-world.
            ReflectionUtil.invokeVoid(backing, new String[]{"setPos"}, new Vec3(1.0E9D, -2048.0D, 1.0E9D));

            // The proxy is deleted a second time now that the backing is flagged removed, moved
            // off-world and out of the list. Its isEntity flag and its link to the backing are
            // then cleared.
            if (proxy != null) {
                nativeDeleteEntityOnly(proxy, false);
                ReflectionUtil.setBooleanField(proxy, false, "isEntity");
                ReflectionUtil.setFieldValue(proxy, null, "metapotentFlashfur");
            }

            if (!listRemoved && list instanceof Collection<?> collection) {
                try {
                    listRemoved = collection.remove(backing);
                } catch (Throwable ignored) {
                }
            }

            return listRemoved | proxy != null;
        } finally {
            guard.remove(backing);
            if (guard.isEmpty()) ERASING_BACKINGS.remove();
        }
    }

    /**
     * Hides the boss bar twice: once by reflective calls under either method name, and once by
     * direct calls when the object is a ServerBossEvent. Exceptions in the direct calls are
     * swallowed.
     */
    private static void clearBackingBossbar(Object backing) {
        Object bossEventObject = ReflectionUtil.getFieldValue(backing, "bossEvent");
        if (bossEventObject == null) return;

        ReflectionUtil.invokeVoid(bossEventObject, new String[]{"removeAllPlayers", "m_7706_"});
        ReflectionUtil.invokeVoid(bossEventObject, new String[]{"setVisible", "m_8321_"}, false);

        if (bossEventObject instanceof ServerBossEvent bossEvent) {
            try {
                bossEvent.m_7706_();
                bossEvent.m_8321_(false);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Prefers the getter's result and falls back to the raw field. Anything that is not an Entity
     * yields null.
     */
    private static Entity metapotentProxy(Object backing) {
        Object result = ReflectionUtil.invoke(backing, new String[]{"getMetapotentFlashfurProxy"});
        if (result instanceof Entity entity) return entity;
        result = ReflectionUtil.getFieldValue(backing, "metapotentFlashfurProxy");
        return result instanceof Entity entity ? entity : null;
    }

    /**
     * If the backing's level cannot be read as a Level, it is assumed to belong to the given
     * level. Otherwise it matches by identity or by equal dimension keys.
     */
    private static boolean belongsToLevel(Object backing, Level level) {
        Object result = ReflectionUtil.invoke(backing, new String[]{"level"});
        if (result instanceof Level backingLevel) {
            return backingLevel == level || backingLevel.m_46472_().equals(level.m_46472_());
        }
        return true;
    }

    private static Vec3 metapotentCenter(Object backing) {
        Object pos = ReflectionUtil.invoke(backing, new String[]{"getPos", "pos"});
        if (pos instanceof Vec3 vec3) {
            // Aim 6 blocks above the stored position.
            return vec3.m_82520_(0.0D, 6.0D, 0.0D);
        }
        pos = ReflectionUtil.getFieldValue(backing, "pos");
        if (pos instanceof Vec3 vec3) return vec3.m_82520_(0.0D, 6.0D, 0.0D);
        return null;
    }

    /**
     * Uses the stored bounding box when its size measure exceeds 0.0001. Otherwise it builds a box
     * 10 wide, 12 tall and 10 deep, standing on the stored position. For example, a position of
     * (0, 64, 0) gives (-5, 64, -5) to (5, 76, 5).
     */
    private static AABB metapotentBox(Object backing) {
        Object storedBox = ReflectionUtil.getFieldValue(backing, "boundingBox");
        if (storedBox instanceof AABB box && box.m_82309_() > 0.0001D) return box;

        Vec3 base = null;
        Object pos = ReflectionUtil.getFieldValue(backing, "pos");
        if (pos instanceof Vec3 vec3) base = vec3;
        else base = metapotentCenter(backing);
        // If no position can be read at all, the box is built on a fixed constant vector, so the
        // caller always gets a non-null box.
        if (base == null) base = Vec3.f_82478_;
        return new AABB(base.f_82479_ - 5.0D, base.f_82480_, base.f_82481_ - 5.0D,
            base.f_82479_ + 5.0D, base.f_82480_ + 12.0D, base.f_82481_ + 5.0D);
    }

    private static boolean hasClearPath(ServerPlayer source, Vec3 eye, Vec3 center) {
        BlockHitResult hit = source.m_9236_().m_45547_(new ClipContext(
            eye, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, source));
        // A block hit counts as clear when its squared distance plus 0.16 reaches the target's
        // squared distance. For example, a target at squared distance 100 passes with a hit at
        // 99.9, since 100.06 ≥ 100.
        return hit.m_6662_() == HitResult.Type.MISS || eye.m_82557_(hit.m_82450_()) + 0.16D >= eye.m_82557_(center);
    }

    /**
     * Removes the first identical element by shifting the tail left inside the backing array and
     * writing the new size through Unsafe, without calling any list method. Any exception results
     * in false with the list possibly partly edited.
     */
    private static boolean rawRemoveFromProtectedArrayList(Object list, Object target) {
        if (!(list instanceof ArrayList<?>) || target == null || UNSAFE == null || ARRAY_LIST_ELEMENT_DATA_OFFSET < 0 || ARRAY_LIST_SIZE_OFFSET < 0) {
            return false;
        }
        try {
            Object[] elements = (Object[]) UNSAFE.getObject(list, ARRAY_LIST_ELEMENT_DATA_OFFSET);
            int size = UNSAFE.getInt(list, ARRAY_LIST_SIZE_OFFSET);
            for (int i = 0; i < size; i++) {
                if (elements[i] == target) {
                    // For [a, b, c, d] with the target b at i = 1, moved is 2: c and d shift to
                    // slots 1 and 2, slot 3 is nulled and the size becomes 3.
                    int moved = size - i - 1;
                    if (moved > 0) System.arraycopy(elements, i + 1, elements, i, moved);
                    elements[size - 1] = null;
                    UNSAFE.putInt(list, ARRAY_LIST_SIZE_OFFSET, size - 1);
                    // Bumping modCount makes iterators already open on this list fail fast instead
                    // of reading the shifted array silently.
                    if (ABSTRACT_LIST_MOD_COUNT_OFFSET >= 0) {
                        int modCount = UNSAFE.getInt(list, ABSTRACT_LIST_MOD_COUNT_OFFSET);
                        UNSAFE.putInt(list, ABSTRACT_LIST_MOD_COUNT_OFFSET, modCount + 1);
                    }
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Reads Unsafe's static theUnsafe field. Any failure returns null, which turns off both raw
     * removal paths.
     */
    private static Unsafe findUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static long fieldOffset(Class<?> owner, String name) {
        if (UNSAFE == null) return -1L;
        try {
            Field field = owner.getDeclaredField(name);
            return UNSAFE.objectFieldOffset(field);
        } catch (Throwable ignored) {
            return -1L;
        }
    }

    /**
     * Acts only on entities whose exact class name is the metapotent entity class. Any other
     * entity returns false.
     */
    public static boolean removeBackingObject(Entity entity) {
        if (entity == null || !METAPOTENT_ENTITY.equals(entity.getClass().getName())) return false;

        Object backing = ReflectionUtil.getFieldValue(entity, "metapotentFlashfur");
        boolean removed = false;

        if (backing != null) {
            removed = eraseMetapotentBacking(backing, entity.m_9236_());
        }

        // Fall back to the mod's own synthetic removal lambda.
        if (!removed) {
            // The mod's remover is called only when erasing the backing did not report success or
            // no backing was found.
            removed = ReflectionUtil.invokeStaticVoid(ENTITY_REMOVER, new String[]{"lambda$onLeftClickEntity$0"}, entity);
        }

        // isEntity is cleared only after one of the two removal paths reports success.
        if (removed) {
            ReflectionUtil.setBooleanField(entity, false, "isEntity");
        }
        return removed;
    }

    /**
     * Returns how many backings in the level reported a successful erase. Backings whose level
     * cannot be read are included, as belongsToLevel accepts them.
     */
    public static int eraseAllMetapotentsInLevel(Level level) {
        int erased = 0;
        for (Object backing : collectMetapotentFlashfurs()) {
            if (backing == null) continue;
            if (!belongsToLevel(backing, level)) continue;
            if (eraseMetapotentBacking(backing, level)) erased++;
        }
        return erased;
    }

    /**
     * Deletes the entity's backing, then strips the entity from the mod's health maps, its
     * max-health table, its respawn list and its dead-entity list. Each map is matched by entity,
     * numeric id and UUID together. Every step is reflective, so a missing class or member affects
     * only that step.
     */
    public static void purgeUltimateState(Entity entity) {
        if (entity == null || !isOmniEntity(entity)) return;

        removeBackingObject(entity);

        ReflectionUtil.invokeStaticVoid(
            "flashfur.omnimobs.entities.anticheat.HealthManager",
            new String[]{"removeEntity"},
            entity
        );

        Object healthMap = ReflectionUtil.invokeStatic(
            "flashfur.omnimobs.entities.anticheat.HealthManager",
            new String[]{"getHealthHashMap"}
        );
        // The health map is read from the static field only when the getter yields null.
        if (healthMap == null) {
            healthMap = ReflectionUtil.getStaticFieldValue(
                "flashfur.omnimobs.entities.anticheat.HealthManager",
                "healthValues"
            );
        }
        ReflectionUtil.removeIdentityReferences(
            healthMap,
            entity,
            entity.m_19879_(),
            entity.m_20148_(),
            3
        );

        Object lastGoodMap = ReflectionUtil.invokeStatic(
            "flashfur.omnimobs.entities.anticheat.HealthManager",
            new String[]{"getLastGoodHealthValues"}
        );
        ReflectionUtil.removeIdentityReferences(
            lastGoodMap,
            entity,
            entity.m_19879_(),
            entity.m_20148_(),
            3
        );

        Object realMaxHealth = ReflectionUtil.getStaticFieldValue(
            ENTITY_UTIL,
            "REAL_MAX_HEALTH"
        );
        ReflectionUtil.removeIdentityReferences(
            realMaxHealth,
            entity,
            entity.m_19879_(),
            entity.m_20148_(),
            3
        );

        ReflectionUtil.invokeStaticVoid(
            "flashfur.omnimobs.entities.flashfur.powers.Respawning",
            new String[]{"remove"},
            entity
        );

        Object respawning = ReflectionUtil.getStaticFieldValue(
            "flashfur.omnimobs.entities.flashfur.powers.Respawning",
            "RESPAWNING_ENTITIES"
        );
        // These lists are filtered by UUID as well as identity, so a respawned copy of the same
        // entity is removed too.
        rawRemoveMatchingFromProtectedArrayList(respawning, entity);

        Object deadEntities = ReflectionUtil.getStaticFieldValue(
            "flashfur.omnimobs.entities.base.RemoveDeadEntities",
            "ENTITIES_TO_REMOVE"
        );
        rawRemoveMatchingFromProtectedArrayList(deadEntities, entity);
    }

    /**
     * Compacts the backing array in one pass, keeping only elements that neither are the target
     * nor unwrap from a Reference to an entity with the target's UUID. It returns the number
     * removed.
     */
    private static int rawRemoveMatchingFromProtectedArrayList(Object list, Entity target) {
        if (!(list instanceof ArrayList<?>) || target == null || UNSAFE == null || ARRAY_LIST_ELEMENT_DATA_OFFSET < 0 || ARRAY_LIST_SIZE_OFFSET < 0) {
            return 0;
        }

        try {
            Object[] elements = (Object[]) UNSAFE.getObject(list, ARRAY_LIST_ELEMENT_DATA_OFFSET);
            int size = UNSAFE.getInt(list, ARRAY_LIST_SIZE_OFFSET);
            int write = 0;
            int removed = 0;

            for (int read = 0; read < size; read++) {
                Object element = elements[read];
                // A cleared Reference unwraps to null, matches nothing and is kept.
                Object resolved = element instanceof Reference<?> ref ? ref.get() : element;
                boolean match = resolved == target
                    || (resolved instanceof Entity other && target.m_20148_().equals(other.m_20148_()));
                if (match) {
                    removed++;
                } else {
                    elements[write++] = element;
                }
            }

            // Example: [a, ref(t), b, t'] where t' shares t's UUID. write ends at 2, slots 2 and 3
            // are nulled, the size becomes 2 and the method returns 2. When nothing matches, the
            // list and its modCount are left untouched.
            if (removed > 0) {
                for (int i = write; i < size; i++) {
                    elements[i] = null;
                }
                UNSAFE.putInt(list, ARRAY_LIST_SIZE_OFFSET, write);
                if (ABSTRACT_LIST_MOD_COUNT_OFFSET >= 0) {
                    int modCount = UNSAFE.getInt(list, ABSTRACT_LIST_MOD_COUNT_OFFSET);
                    UNSAFE.putInt(list, ABSTRACT_LIST_MOD_COUNT_OFFSET, modCount + 1);
                }
            }

            return removed;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    public static void beforeErase(Entity entity) {
        removeBackingObject(entity);
    }

    /**
     * Returns false without doing anything when the removal utility class is not present.
     * Otherwise the backing is cleared before the entity itself is deleted.
     */
    public static boolean nativeDelete(Entity entity, boolean runLeaveLevelCalls) {
        if (entity == null || !ReflectionUtil.isClassPresent(ENTITY_REMOVAL_UTIL)) return false;

        Set<Entity> guard = ERASING_ENTITIES.get();
        // first is false when this entity is already being deleted higher up on this thread. Then
        // only the native delete runs, and the outer call keeps ownership of the guard entry.
        boolean first = guard.add(entity);
        try {
            if (first) removeBackingObject(entity);
            return nativeDeleteEntityOnly(entity, runLeaveLevelCalls);
        } finally {
            if (first) {
                guard.remove(entity);
                if (guard.isEmpty()) ERASING_ENTITIES.remove();
            }
        }
    }

    /**
     * Clears boss bars, then runs both delete routines. The result is true if either reports
     * success, and the forced removal uses the DISCARDED reason.
     */
    private static boolean nativeDeleteEntityOnly(Entity entity, boolean runLeaveLevelCalls) {
        if (entity == null || !ReflectionUtil.isClassPresent(ENTITY_REMOVAL_UTIL)) return false;
        ReflectionUtil.invokeStaticVoid(ENTITY_REMOVAL_UTIL, new String[]{"clearBossbars"}, entity);

        // Try both the mod's delete and its forced removal without leave-level callbacks.
        boolean deleted = ReflectionUtil.invokeStaticVoid(ENTITY_REMOVAL_UTIL, new String[]{"deleteEntity"}, entity, entity.m_9236_(), runLeaveLevelCalls);
        deleted |= ReflectionUtil.invokeStaticVoid(ENTITY_UTIL, new String[]{"forceRemoveNoLeaveLevelCalls"}, entity, Entity.RemovalReason.DISCARDED);
        return deleted;
    }

    /**
     * After the native delete, the entity is also forced to the same distant off-world position
     * used for erased backings.
     */
    public static void lastResort(Entity entity) {
        if (entity == null || !isOmniEntity(entity)) return;
        nativeDelete(entity, false);
        ReflectionUtil.invokeStaticVoid(ENTITY_UTIL, new String[]{"forceSetPos"}, entity, new Vec3(1.0E9D, -2048.0D, 1.0E9D));
    }
}
