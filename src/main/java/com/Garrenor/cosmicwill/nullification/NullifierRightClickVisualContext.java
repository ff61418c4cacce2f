/*
 * Throttles the visual effect packets sent while one right-click action runs. run installs a
 * per-thread State that emit consults, and emit sends at most one packet per root entity and caps
 * the count per mode. It also drops entities or 2-block cells already shown within the last 8
 * ticks in that level, tracked in the shared RECENT map. runMuted pauses emission inside a scope,
 * and emit outside any run scope sends nothing.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.network.NullifierUltimateEffectPacket;
import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * Scopes visual effect packets to one right-click dispatch.
 *
 * <p>Within a scope each root entity is sent at most once, up to a per-mode limit.
 * Packets are also suppressed when the same entity or the same spatial cell was
 * shown shortly before in that level.</p>
 */
public final class NullifierRightClickVisualContext {
    /**
     * Per thread, so scopes on different threads never share counts.
     */
    private static final ThreadLocal<State> ACTIVE = new ThreadLocal<>();
    /**
     * Game time of the last packet per entity or cell key, per level; weak level keys let unloaded
     * levels drop out.
     */
    private static final Map<ServerLevel, Map<VisualKey, Long>> RECENT = new WeakHashMap<>();

    private static final int NULLIFICATION_LIMIT = 1;
    private static final int DESTRUCTION_LIMIT = 16;
    private static final long REPEAT_COOLDOWN_TICKS = 8L;
    private static final long FORGET_AFTER_TICKS = 80L;

    private NullifierRightClickVisualContext() {
    }

    /**
     * The previous state is restored afterwards, so a nested run gets fresh counts and the outer
     * scope resumes with its own.
     */
    public static <T> T run(int mode, Supplier<T> action) {
        State previous = ACTIVE.get();
        ACTIVE.set(new State(mode));
        try {
            return action.get();
        } finally {
            if (previous == null) ACTIVE.remove();
            else ACTIVE.set(previous);
        }
    }

    /** Suppresses emitted visuals while the action runs inside an active scope. */
    public static void runMuted(Runnable action) {
        State state = ACTIVE.get();
        if (state == null) {
            action.run();
            return;
        }
        boolean previous = state.muted;
        state.muted = true;
        try {
            action.run();
        } finally {
            state.muted = previous;
        }
    }

    /** Emit the single representative packet for one qualifying root entity. */
    public static void emit(Entity entity, int mode) {
        State state = ACTIVE.get();
        Entity root = NullifierTargeting.resolveParent(entity);
        if (state == null || state.muted || root == null || state.mode != mode) return;
        // The UUID is claimed before the limit and cooldown checks, so a root rejected below is
        // still not retried within this scope.
        if (!state.seenUuids.add(root.m_20148_())) return;

        int limit = mode == NullifierUltimateNetwork.MODE_NULLIFICATION ? NULLIFICATION_LIMIT : DESTRUCTION_LIMIT;
        if (state.emitted >= limit || !(root.m_9236_() instanceof ServerLevel level)) return;
        // A removed root is only shown while it is still registered in the level.
        if (root.m_213877_() && !EntityRegistryEraser.isRegistered(level, root)) return;

        long now = level.m_46467_();
        long cell = spatialCell(root);
        // The UUID key uses Long.MIN_VALUE as its cell and the cell key a null UUID, so the two
        // kinds of key never match each other.
        VisualKey uuidKey = new VisualKey(root.m_20148_(), mode, Long.MIN_VALUE);
        VisualKey cellKey = new VisualKey(null, mode, cell);
        Map<VisualKey, Long> recent = RECENT.computeIfAbsent(level, ignored -> new HashMap<>());
        // seenCells is added to last, so a cell is only claimed in this scope once both cooldown
        // checks have passed.
        if (isCoolingDown(recent, uuidKey, now) || isCoolingDown(recent, cellKey, now) || !state.seenCells.add(cell)) {
            return;
        }
        recent.put(uuidKey, now);
        recent.put(cellKey, now);
        // Pruning only starts above 2048 entries and removes keys older than 80 ticks; if all are
        // newer, the map stays large.
        if (recent.size() > 2048) {
            recent.entrySet().removeIf(entry -> now - entry.getValue() > FORGET_AFTER_TICKS);
        }

        state.emitted++;
        NullifierUltimateNetwork.send(
                level,
                mode,
                List.of(NullifierUltimateEffectPacket.EffectTarget.fromEntity(root, mode)));
    }

    private static boolean isCoolingDown(Map<VisualKey, Long> recent, VisualKey key, long now) {
        Long previous = recent.get(key);
        // Example: shown at tick 100, a check at tick 107 gives 7 < 8 and is suppressed, while
        // tick 108 is allowed.
        return previous != null && now - previous < REPEAT_COOLDOWN_TICKS;
    }

    private static long spatialCell(Entity entity) {
        // Example: x = 3.5 gives floor(1.75) = 1, while x = -0.5 gives floor(-0.25) = -1, so cells
        // are 2 blocks wide and negatives do not fold into cell 0.
        long x = (long) Math.floor(entity.m_20185_() / 2.0D);
        long y = (long) Math.floor(entity.m_20186_() / 2.0D);
        long z = (long) Math.floor(entity.m_20189_() / 2.0D);
        return x * 73428767L ^ y * 912931L ^ z * 438289L;
    }

    private static final class State {
        private final int mode;
        private final Set<UUID> seenUuids = new HashSet<>();
        private final Set<Long> seenCells = new HashSet<>();
        /**
         * Counts only packets actually sent and is compared against the per-mode limit.
         */
        private int emitted;
        private boolean muted;

        private State(int mode) {
            this.mode = mode;
        }
    }

    private record VisualKey(UUID uuid, int mode, long cell) {
    }
}
