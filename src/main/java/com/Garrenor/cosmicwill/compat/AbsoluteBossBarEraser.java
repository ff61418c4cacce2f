/*
 * Collects ServerBossEvent instances reachable from an entity, or from an object reached through
 * the level, into a per-level map keyed by each event's UUID. flush then sends every listed player
 * a packet built from that id, calls two methods on the event, and passes it to that object's
 * "remove" method. capture only accumulates, so nothing is sent until flush runs; captureAndClose
 * does both in order.
 */
package com.Garrenor.cosmicwill.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class AbsoluteBossBarEraser {

    /**
     * Weak keys let a level's entry go once nothing else holds the level. UUID keys mean capturing
     * the same bar twice replaces it rather than adding a duplicate.
     */
    private static final Map<ServerLevel, Map<UUID, ServerBossEvent>> CAPTURED = new WeakHashMap<>();

    private AbsoluteBossBarEraser() {}

    public static void capture(ServerLevel level, Entity entity) {
        if (level == null || entity == null) {
            return;
        }
        // Null arguments return above, so no map entry is ever created for a null level.
        Map<UUID, ServerBossEvent> levelMap = CAPTURED.computeIfAbsent(level, k -> new LinkedHashMap<>());
        collectDirect(entity, levelMap);
    }

    public static void captureAndClose(ServerLevel level, Entity entity) {
        capture(level, entity);
        flush(level);
    }

    public static void flush(ServerLevel level) {
        // computeIfAbsent instead of get, so a flush on a level that was never captured still
        // scans the object below.
        Map<UUID, ServerBossEvent> levelMap = CAPTURED.computeIfAbsent(level, k -> new LinkedHashMap<>());
        
        Object customManager = null;
        try {
            // Any throw here is swallowed; if the lookup itself fails, customManager stays null
            // and the remove step below is skipped.
            customManager = level.m_7654_().m_129901_();
            collectDirect(customManager, levelMap);
        } catch (Throwable ignored) {
        }

        if (levelMap.isEmpty()) {
            return;
        }

        // Failures for one player or in the event calls are swallowed, so the remaining players
        // and bars are still handled.
        for (Map.Entry<UUID, ServerBossEvent> entry : new LinkedHashMap<>(levelMap).entrySet()) {
            UUID id = entry.getKey();
            ServerBossEvent event = entry.getValue();

            // Tell every client to drop the bar before hiding it server-side
            ClientboundBossEventPacket packet = ClientboundBossEventPacket.m_178641_(id);
            for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
                try {
                    player.f_8906_.m_9829_(packet);
                } catch (Throwable ignored) {
                }
            }

            try {
                event.m_7706_();
                event.m_8321_(false);
            } catch (Throwable ignored) {
            }

            if (customManager != null) {
                ReflectionUtil.invokeVoid(customManager, new String[]{"remove"}, event);
            }
        }

        // A later flush handles only bars captured after this point.
        levelMap.clear();
    }

    /**
     * Scans one level deep. A ServerBossEvent root is taken directly; otherwise each non-static
     * field's value goes to collectContainer without further recursion, and unreadable fields are
     * skipped.
     */
    private static void collectDirect(Object root, Map<UUID, ServerBossEvent> target) {
        if (root == null) return;

        if (root instanceof ServerBossEvent event) {
            target.put(event.m_18860_(), event);
            return;
        }

        for (Field field : ReflectionUtil.allFields(root.getClass())) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                collectContainer(field.get(root), target);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Map keys are never inspected, and nulls and other types are ignored. For example, a field
     * holding a List of two events adds both, each under its own id.
     */
    private static void collectContainer(Object fieldValue, Map<UUID, ServerBossEvent> target) {
        if (fieldValue instanceof ServerBossEvent event) {
            target.put(event.m_18860_(), event);
            return;
        }

        if (fieldValue instanceof Map<?, ?> map) {
            for (Object value : map.values()) {
                if (value instanceof ServerBossEvent event) {
                    target.put(event.m_18860_(), event);
                }
            }
            return;
        }

        if (fieldValue instanceof Iterable<?> iterable) {
            for (Object value : iterable) {
                if (value instanceof ServerBossEvent event) {
                    target.put(event.m_18860_(), event);
                }
            }
        }
    }
}
