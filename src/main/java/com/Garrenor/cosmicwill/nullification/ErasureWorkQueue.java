/*
 * Spreads hard erasure of entities across server ticks, with one queue per level. enqueue adds an
 * entity once while it is pending. tick is driven each level tick by NullifierEvents. It calls
 * EntityRegistryEraser.performHardErase and requeues the entity with growing delays while
 * isRegistered still reports it, for up to six attempts. Each tick is bounded by a task count and
 * a time budget, so a backlog drains gradually.
 */
package com.Garrenor.cosmicwill.nullification;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class ErasureWorkQueue {
    /**
     * 2.5 ms, checked only after an erase attempt.
     */
    private static final long TICK_BUDGET_NANOS = 2_500_000L;
    private static final int MAX_TASKS_PER_TICK = 8;
    private static final int MAX_ATTEMPTS = 6;

    /**
     * Weak keys keep an unloaded level from being held only by this map; clear also removes
     * entries explicitly.
     */
    private static final Map<ServerLevel, QueueState> QUEUES =
            new WeakHashMap<>();

    private ErasureWorkQueue() {
    }

    public static void enqueue(
            ServerLevel level,
            Entity entity,
            ErasureContext context
    ) {
        if (entity == null || entity instanceof ServerPlayer) {
            return;
        }
        QueueState state = QUEUES.computeIfAbsent(
                level,
                ignored -> new QueueState()
        );
        // Blocks duplicate tasks while one is pending; once its task ends, the entity can be
        // queued again.
        if (!state.known.add(entity)) {
            return;
        }
        // Stamped with the current m_46467_ value, so the task is due on the first tick pass.
        state.tasks.addLast(
                new Task(entity, context, level.m_46467_())
        );
    }

    public static void tick(ServerLevel level) {
        QueueState state = QUEUES.get(level);
        if (state == null || state.tasks.isEmpty()) {
            return;
        }
        long started = System.nanoTime();
        int processed = 0;
        // The size snapshot keeps tasks rotated to the back this tick from being revisited in the
        // same tick; tasks that are not yet due still count toward the limit of 8.
        int scheduled = state.tasks.size();
        while (processed < MAX_TASKS_PER_TICK
                && processed < scheduled
                && !state.tasks.isEmpty()) {
            Task task = state.tasks.removeFirst();
            if (task.nextTick > level.m_46467_()) {
                state.tasks.addLast(task);
                processed++;
                continue;
            }
            Entity entity = task.entity;
            if (entity == null || entity instanceof ServerPlayer) {
                state.known.remove(entity);
                processed++;
                continue;
            }
            EntityRegistryEraser.performHardErase(
                    level,
                    entity,
                    task.context,
                    task.attempts
            );
            // Delays after attempts 1 to 5 are 1, 2, 2, 4 and 4 ticks; after the sixth attempt the
            // entity leaves the queue even if still registered.
            task.attempts++;
            if (EntityRegistryEraser.isRegistered(level, entity)
                    && task.attempts < MAX_ATTEMPTS) {
                task.nextTick = level.m_46467_() + retryDelay(task.attempts);
                state.tasks.addLast(task);
            } else {
                state.known.remove(entity);
            }
            processed++;
            // Skipped tasks never reach this check, so only erase work spends the budget.
            if (System.nanoTime() - started >= TICK_BUDGET_NANOS) {
                break;
            }
        }
        // Dropping an empty state leaves no entry for idle levels.
        if (state.tasks.isEmpty()) {
            QUEUES.remove(level);
        }
    }

    public static void clear(ServerLevel level) {
        QUEUES.remove(level);
    }

    private static int retryDelay(int attempt) {
        return switch (attempt) {
            case 0, 1 -> 1;
            case 2, 3 -> 2;
            default -> 4;
        };
    }

    private static final class QueueState {
        private final ArrayDeque<Task> tasks = new ArrayDeque<>();
        private final Set<Entity> known =
                Collections.newSetFromMap(new IdentityHashMap<>());
    }

    private static final class Task {
        private final Entity entity;
        private final ErasureContext context;
        private int attempts;
        private long nextTick;

        private Task(
                Entity entity,
                ErasureContext context,
                long nextTick
        ) {
            this.entity = entity;
            this.context = context;
            this.nextTick = nextTick;
        }
    }
}
