/*
 * Removes a non-player entity from every server-side registry it can reach, using direct calls,
 * reflective calls by readable and m_ names, and pruning helpers in WorldMembershipPruner. erase
 * guards against re-entry per thread. eraseInternal seals the entity, clears its boss bars and
 * runs removeDirect. It then erases any other object the level returns for the same keys, and
 * falls back to EntityRegistryEraser while the entity is still found. Last, it moves the entity
 * far away and prunes once more. Reflective handles to the level's internal containers are
 * resolved once per level into a RegistryAccess, cached in ACCESS and shared by removal and
 * isStillRegistered.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.compat.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AABB;

public final class NullifierUltimateAggressiveEraser {

    /**
     * Caps the total number of sections removeFromSections visits for one call, across all three
     * loop levels.
     */
    private static final int MAX_SECTION_VISITS = 96;
    /**
     * Coordinates moveResidual parks the entity at once it has been removed, so later section
     * pruning looks far from its old place.
     */
    private static final double FAR_XZ = 1_000_000_000.0D;
    private static final double FAR_Y = -2048.0D;

    /**
     * Weak-keyed, so a level's cached handles go away once the level itself is unreachable, or
     * earlier through clear.
     */
    private static final Map<ServerLevel, RegistryAccess> ACCESS = new WeakHashMap<>();
    /**
     * Identity set of the entities this thread is erasing right now, so alias recursion cannot
     * loop back to one already in progress.
     */
    private static final ThreadLocal<Set<Entity>> ACTIVE =
        ThreadLocal.withInitial(() ->
            Collections.newSetFromMap(new IdentityHashMap<>()));

    private NullifierUltimateAggressiveEraser() {
    }

    public static void erase(ServerLevel level, Entity target, ErasureContext context) {

        // Players are never erased here.
        if (target == null
            || target instanceof ServerPlayer) {
            return;
        }

        Set<Entity> active = ACTIVE.get();
        // An entity already in the active set is skipped. This happens when an alias lookup leads
        // back to an entity whose erasure is still running higher up the stack.
        if (!active.add(target)) {
            return;
        }

        try {
            eraseInternal(level, target, context);
        } finally {
            active.remove(target);
            // Drops the thread-local once the outermost erase finishes, so no empty set stays
            // bound to the thread.
            if (active.isEmpty()) {
                ACTIVE.remove();
            }
        }
    }

    private static void eraseInternal(
        ServerLevel level,
        Entity target,
        ErasureContext context
    ) {

        // Built on first use for this level and reused by every later erase and isStillRegistered
        // call.
        RegistryAccess access =
            ACCESS.computeIfAbsent(
                level,
                RegistryAccess::new);

        ExistenceSeal.engage(target);
        clearBossBars(target);

        removeDirect(level, access, target);

        // Aliases are other objects the level returns for the target's keys. Each is marked in the
        // ledger and erased through the guarded entry point, so the recursion stays bounded by
        // ACTIVE.
        for (Entity alias : findAliases(level, target)) {
            ErasureLedger.markErased(alias);
            erase(level, alias, context);
        }

        // Only when some lookup still finds the target does it go through EntityRegistryEraser,
        // followed by another direct pass.
        if (isStillRegistered(level, target)) {
            EntityRegistryEraser.performHardErase(level, target, context, 3);
            removeDirect(level, access, target);
        }

        ExistenceSeal.finish(target);
        // After the move, the final removeDirect derives its sections from the far-away box, so it
        // prunes around the parked position rather than the original one.
        moveResidual(target);
        removeDirect(level, access, target);

        // Any failure here is ignored, since removal has already finished.
        try {
            target.invalidateCaps();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reports true as soon as any of three checks finds the target: the m_8791_ lookup by
     * m_20148_, a reflective getEntity by m_19879_, and then the cached containers of
     * RegistryAccess. An exception from the first lookup counts as not found.
     */
    public static boolean isStillRegistered(
        ServerLevel level,
        Entity target
    ) {

        if (target == null) {
            return false;
        }

        try {
            if (level.m_8791_(target.m_20148_()) != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }

        Object byId =
            ReflectionUtil.invoke(level,
                new String[]{"getEntity", "m_6815_"},
                target.m_19879_());

        if (byId instanceof Entity) {
            return true;
        }

        // May create and cache the RegistryAccess for this level as a side effect.
        return ACCESS.computeIfAbsent(
            level,
            RegistryAccess::new
        ).contains(target);
    }

    /**
     * Forgets the cached reflective handles for the level; the next call resolves them again.
     */
    public static void clear(ServerLevel level) {
        ACCESS.remove(level);
    }

    /**
     * Collects at most two entities: whatever the level returns for the target's m_20148_ and for
     * its m_19879_. The target itself, players and duplicates are excluded.
     */
    private static List<Entity> findAliases(
        ServerLevel level,
        Entity target
    ) {

        List<Entity> aliases = new ArrayList<>(2);

        try {
            Entity byUuid =
                level.m_8791_(target.m_20148_());

            if (byUuid != null
                && byUuid != target
                && !(byUuid instanceof ServerPlayer)) {

                aliases.add(byUuid);
            }

        } catch (Throwable ignored) {
        }

        Object byId =
            ReflectionUtil.invoke(level,
                new String[]{"getEntity", "m_6815_"},
                target.m_19879_());

        if (byId instanceof Entity entity
            && entity != target
            && !(entity instanceof ServerPlayer)
            && !aliases.contains(entity)) {

            aliases.add(entity);
        }

        return aliases;
    }

    /**
     * Runs one pass of removal over every cached container, fires the entity's level callback with
     * DISCARDED, and then repeats the manager, tick-list, lookup, part-map and section pruning.
     * Navigating mobs, the chunk map and known UUIDs are pruned only in the first pass. It ends
     * with a reflective entityRemoved call on level.m_6188_().
     */
    private static void removeDirect(
        ServerLevel level,
        RegistryAccess access,
        Entity target
    ) {

        removeFromManager(access.manager, target);

        WorldMembershipPruner.pruneTickList(
            access.tickList,
            target);

        WorldMembershipPruner.pruneCollection(
            access.navigatingMobs,
            target);

        WorldMembershipPruner.prunePartMap(
            access.partEntities,
            target);

        removeFromChunkMap(level, access, target);

        WorldMembershipPruner.pruneLookup(
            access.lookup,
            target);

        WorldMembershipPruner.pruneCollection(
            access.knownUuids,
            target);

        removeFromSections(
            access.sectionStorage,
            target);

        Object callback =
            ReflectionUtil.getFieldValue(
                target,
                "levelCallback",
                "f_146801_");

        // The callback is skipped when it is the shared EntityInLevelCallback.f_156799_ instance.
        if (callback instanceof EntityInLevelCallback entityCallback
            && entityCallback != EntityInLevelCallback.f_156799_) {

            try {
                entityCallback.m_142472_(
                    Entity.RemovalReason.DISCARDED);
            } catch (Throwable ignored) {
            }
        }

        removeFromManager(access.manager, target);

        WorldMembershipPruner.pruneTickList(
            access.tickList,
            target);

        WorldMembershipPruner.pruneLookup(
            access.lookup,
            target);

        WorldMembershipPruner.prunePartMap(
            access.partEntities,
            target);

        removeFromSections(
            access.sectionStorage,
            target);

        ReflectionUtil.invokeVoid(
            level.m_6188_(),
            new String[]{"entityRemoved", "m_83420_"},
            target);
    }

    /**
     * Tries stopTicking, stopTracking and then remove on the manager, each under readable and m_
     * names; a null manager makes this a no-op.
     */
    private static void removeFromManager(
        Object manager,
        Entity target
    ) {

        if (manager == null) {
            return;
        }

        ReflectionUtil.invokeVoid(
            manager,
            new String[]{"stopTicking", "m_157570_"},
            target);

        ReflectionUtil.invokeVoid(
            manager,
            new String[]{"stopTracking", "m_157580_"},
            target);

        ReflectionUtil.invokeVoid(
            manager,
            new String[]{
                "remove",
                "m_157567_",
                "m_156822_",
                "m_188355_"
            },
            target);
    }

    private static void removeFromChunkMap(
        ServerLevel level,
        RegistryAccess access,
        Entity target
    ) {

        ReflectionUtil.invokeVoid(
            level.m_7726_(),
            new String[]{
                "removeEntity",
                "m_8443_",
                "m_8386_"
            },
            target);

        ReflectionUtil.invokeVoid(
            access.chunkMap,
            new String[]{"removeEntity", "m_140331_"},
            target);

        // Entries are keyed by the target's m_19879_. broadcastRemoved runs only on an entry this
        // map.remove actually took out; pruneTrackedMap then handles any entry stored under
        // another key.
        Object tracked = null;

        if (access.trackedEntities instanceof Map<?, ?> map) {
            try {
                tracked =
                    map.remove(
                        target.m_19879_());
            } catch (Throwable ignored) {
            }
        }

        if (tracked != null) {
            ReflectionUtil.invokeVoid(
                tracked,
                new String[]{
                    "broadcastRemoved",
                    "m_140472_"
                });
        }

        WorldMembershipPruner.pruneTrackedMap(
            access.trackedEntities,
            target);
    }

    /**
     * Walks the sections covered by the target's bounding box, up to MAX_SECTION_VISITS. Example:
     * a box spanning 5 by 5 by 5 sections would need 125 visits, but the counter stops the walk
     * after 96, in x, then y, then z order. With no box, or a non-finite x bound, only the single
     * section from m_20183_ is pruned.
     */
    private static void removeFromSections(
        Object storage,
        Entity target
    ) {

        if (storage == null) {
            return;
        }

        AABB box;

        try {
            box = target.m_20191_();
        } catch (Throwable ignored) {
            box = null;
        }

        if (box == null
            || !Double.isFinite(box.f_82288_)
            || !Double.isFinite(box.f_82291_)) {

            removeSingleSection(
                storage,
                target,
                SectionPos.m_123199_(
                    target.m_20183_())
                    .m_123252_());

            return;
        }

        int minX =
            SectionPos.m_123171_(
                Mth.m_14107_(box.f_82288_));

        int minY =
            SectionPos.m_123171_(
                Mth.m_14107_(box.f_82289_));

        int minZ =
            SectionPos.m_123171_(
                Mth.m_14107_(box.f_82290_));

        int maxX =
            SectionPos.m_123171_(
                Mth.m_14107_(box.f_82291_));

        int maxY =
            SectionPos.m_123171_(
                Mth.m_14107_(box.f_82292_));

        int maxZ =
            SectionPos.m_123171_(
                Mth.m_14107_(box.f_82293_));

        int visits = 0;

        for (int x = minX;
             x <= maxX
                 && visits < MAX_SECTION_VISITS;
             x++) {

            for (int y = minY;
                 y <= maxY
                     && visits < MAX_SECTION_VISITS;
                 y++) {

                for (int z = minZ;
                     z <= maxZ
                         && visits < MAX_SECTION_VISITS;
                     z++, visits++) {

                    removeSingleSection(
                        storage,
                        target,
                        SectionPos.m_123209_(x, y, z));
                }
            }
        }
    }

    private static void removeSingleSection(
        Object storage,
        Entity target,
        long sectionKey
    ) {

        Object section =
            ReflectionUtil.invoke(
                storage,
                new String[]{
                    "getSection",
                    "m_156895_"
                },
                sectionKey);

        WorldMembershipPruner.pruneSection(
            section,
            target);
    }

    /**
     * Unlike removal, this checks only the one section derived from m_20183_, not every section
     * under the box.
     */
    private static boolean containsInSections(
        Object storage,
        Entity target
    ) {

        if (storage == null) {
            return false;
        }

        Object section =
            ReflectionUtil.invoke(
                storage,
                new String[]{
                    "getSection",
                    "m_156895_"
                },
                SectionPos.m_123199_(
                    target.m_20183_())
                    .m_123252_());

        return WorldMembershipPruner.containsSection(
            section,
            target);
    }

    /**
     * Scans every field of the entity's runtime class and its supertypes, as returned by
     * ReflectionUtil.allFields, and calls m_7706_ and m_8321_(false) on each ServerBossEvent
     * found. A failure on one field is swallowed so the scan goes on.
     */
    private static void clearBossBars(Entity target) {

        for (Field field :
            ReflectionUtil.allFields(
                target.getClass())) {

            try {
                field.setAccessible(true);

                Object value =
                    field.get(target);

                if (value instanceof ServerBossEvent bossEvent) {
                    bossEvent.m_7706_();
                    bossEvent.m_8321_(false);
                }

            } catch (Throwable ignored) {
            }
        }
    }

    private static void moveResidual(Entity target) {

        try {
            target.m_6034_(
                FAR_XZ,
                FAR_Y,
                FAR_XZ);

            // A zero-size box at the same far point, so the final section pruning sees exactly one
            // section.
            target.m_20011_(
                new AABB(
                    FAR_XZ,
                    FAR_Y,
                    FAR_XZ,
                    FAR_XZ,
                    FAR_Y,
                    FAR_XZ));

        } catch (Throwable ignored) {
        }
    }

    /**
     * Reflective handles into one level's internal entity containers, resolved once in the
     * constructor. Any of them may be null when its field is not found; the null checks in
     * removeFromManager and removeFromSections then skip the work.
     */
    private static final class RegistryAccess {

        private final Object manager;
        private final Object lookup;
        private final Object knownUuids;
        private final Object sectionStorage;
        private final Object tickList;
        private final Object navigatingMobs;
        private final Object partEntities;
        private final Object chunkMap;
        private final Object trackedEntities;

        private RegistryAccess(ServerLevel level) {

            manager =
                valueByType(
                    level,
                    "PersistentEntitySectionManager");

            // lookup, knownUuids and sectionStorage are read from the manager, so they depend on
            // the manager having been found.
            lookup =
                valueByType(
                    manager,
                    "EntityLookup");

            knownUuids =
                ReflectionUtil.getFieldValue(
                    manager,
                    "knownUuids",
                    "f_157491_");

            sectionStorage =
                valueByType(
                    manager,
                    "EntitySectionStorage");

            tickList =
                valueByType(
                    level,
                    "EntityTickList");

            navigatingMobs =
                ReflectionUtil.getFieldValue(
                    level,
                    "navigatingMobs",
                    "f_143246_");

            partEntities =
                ReflectionUtil.getFieldValue(
                    level,
                    "partEntities");

            Object chunkSource =
                level.m_7726_();

            chunkMap =
                valueByType(
                    chunkSource,
                    "ChunkMap");

            // Read from the chunk map found above; the entity map is later used as a Map keyed by
            // m_19879_.
            trackedEntities =
                ReflectionUtil.getFieldValue(
                    chunkMap,
                    "entityMap",
                    "f_140150_");
        }

        /**
         * Short-circuits in order: lookup, tick list, part entities, tracked entities, then the
         * target's own section.
         */
        private boolean contains(Entity target) {

            return WorldMembershipPruner.containsLookup(
                lookup,
                target)
                || WorldMembershipPruner.containsTickList(
                tickList,
                target)
                || WorldMembershipPruner.containsContainer(
                partEntities,
                target,
                true)
                || WorldMembershipPruner.containsContainer(
                trackedEntities,
                target,
                true)
                || containsInSections(
                sectionStorage,
                target);
        }

        /**
         * Returns the value of the first field on owner whose type has the given simple name. It
         * returns null when owner is null, no such field exists, or reading the field fails.
         */
        private static Object valueByType(
            Object owner,
            String simpleName
        ) {

            if (owner == null) {
                return null;
            }

            Field field =
                ReflectionUtil.findFieldByTypeSimpleName(
                    owner,
                    simpleName);

            if (field == null) {
                return null;
            }

            try {
                return field.get(owner);
            } catch (Throwable ignored) {
                return null;
            }
        }
    }
}
