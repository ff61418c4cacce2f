/*
 * Spreads erasure work for each server level over time. The enqueue methods add new targets to a
 * per-level FIFO of tasks, skipping repeats. They can hide those targets at once and send
 * entity-removal packets to every player in the level, then drain a small batch right away.
 * Remaining tasks drain at the end of each level tick, capped both by count and by elapsed
 * nanoseconds. A task is retried while NullifierUltimateAggressiveEraser still reports its target
 * registered, and the per-level state is dropped when its queue empties or the level unloads.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cosmicwill", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NullifierUltimateQueue {
	/**
	 * Every drain stops at whichever limit it reaches first: a count of tasks or a time budget.
	 * For example, a tick drains at most 96 tasks or runs for about 3 ms.
	 */
	private static final int MAX_TARGETS_PER_TICK = 96;
	private static final int MAX_IMMEDIATE_TARGETS = 64;
	private static final int MAX_ATTEMPTS = 4;
	private static final int PACKET_BATCH_SIZE = 1024;
	private static final long TICK_BUDGET_NANOS = 3_000_000L;
	private static final long IMMEDIATE_BUDGET_NANOS = 2_000_000L;
	/**
	 * Holds one QueueState per level, with the level as a weak key.
	 */
	private static final Map<ServerLevel, QueueState> QUEUES = new WeakHashMap<>();

	private NullifierUltimateQueue() {
	}

	/**
	 * The three entry points differ only in two flags. enqueue hides targets, sends removal
	 * packets now and uses exact nullification. enqueueDeferred skips the instant hiding and the
	 * packets. enqueueSuppressed hides targets at once but sends nullification-mode tasks to the
	 * batch eraser instead of AbsoluteErasureTransaction.
	 */
	public static void enqueue(ServerLevel level, ServerPlayer owner, Collection<Entity> targets, int mode) {
		enqueueInternal(level, owner, targets, mode, true, true);
	}

	public static void enqueueDeferred(ServerLevel level, ServerPlayer owner, Collection<Entity> targets, int mode) {
		enqueueInternal(level, owner, targets, mode, false, true);
	}

	public static void enqueueSuppressed(ServerLevel level, ServerPlayer owner, Collection<Entity> targets, int mode) {
		enqueueInternal(level, owner, targets, mode, true, false);
	}

	private static void enqueueInternal(ServerLevel level, ServerPlayer owner, Collection<Entity> targets, int mode,
			boolean prepareImmediately, boolean exactNullification) {
		QueueState state = QUEUES.computeIfAbsent(level, ignored -> new QueueState());

		List<Entity> accepted = new ArrayList<>();
		// One set is shared by every task created in this call, so applyUltimateTerrain can see
		// impact positions already handled for the other targets of the same call. Non-destruction
		// modes get the immutable empty set.
		Set<BlockPos> completedTerrainImpacts = mode == NullifierUltimateNetwork.MODE_DESTRUCTION ? new HashSet<>() : Collections.emptySet();
		for (Entity target : targets) {
			// Skips null, the owner, and any target already queued in this level. The identity set
			// rejects repeats within this call and across earlier calls whose tasks are still
			// pending.
			if (target == null || target == owner || !state.enqueued.add(target)) {
				continue;
			}
			if (prepareImmediately) {
				prepareInstantVisual(target);
			}
			accepted.add(target);
			state.tasks.addLast(new Task(owner, target, mode, exactNullification, completedTerrainImpacts, 0));
		}
		if (prepareImmediately) {
			sendImmediateRemovalPackets(level, accepted);
		}
		// Runs up to 64 tasks or 2 ms immediately, so a small batch can finish inside the call.
		// The rest waits for the level tick.
		drain(level, state, MAX_IMMEDIATE_TARGETS, IMMEDIATE_BUDGET_NANOS);
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
			return;
		}
		QueueState state = QUEUES.get(level);
		if (state == null) {
			return;
		}
		drain(level, state, MAX_TARGETS_PER_TICK, TICK_BUDGET_NANOS);
		// When the deque is empty, every polled task has either been re-added or has released its
		// target, so enqueued is empty too. The next enqueue therefore starts from a fresh
		// QueueState.
		if (state.tasks.isEmpty()) {
			QUEUES.remove(level);
		}
	}

	@SubscribeEvent
	public static void onUnload(LevelEvent.Unload event) {
		if (event.getLevel() instanceof ServerLevel level) {
			QUEUES.remove(level);
			NullifierUltimateAggressiveEraser.clear(level);
		}
	}

	private static void drain(ServerLevel level, QueueState state, int maxTargets, long budgetNanos) {
		long deadline = System.nanoTime() + budgetNanos;
		// The deadline is checked before each poll. A single slow erase can overrun the budget,
		// but no new task starts after the deadline.
		for (int processed = 0; processed < maxTargets && System.nanoTime() < deadline; processed++) {
			Task task = state.tasks.pollFirst();
			if (task == null) {
				break;
			}
			// An invalid task is dropped and its target is freed, so the target can be enqueued
			// again later.
			if (!valid(level, task)) {
				state.enqueued.remove(task.target);
				continue;
			}
			// Terrain is applied only on the first attempt, so retries never repeat it.
			if (task.mode == NullifierUltimateNetwork.MODE_DESTRUCTION && task.attempt == 0) {
				NullifierDestructionStrike.applyUltimateTerrain(level, task.target, task.completedTerrainImpacts);
			}
			if (task.mode == NullifierUltimateNetwork.MODE_NULLIFICATION && task.exactNullification) {
				AbsoluteErasureTransaction.eraseQueued(level, task.owner, task.target);
			} else {
				NullifierUltimateBatchEraser.erase(level, task.owner, task.target, task.mode);
			}
			// A retry goes to the back of the deque. With MAX_ATTEMPTS at 4, attempts 0 to 3 run.
			// After attempt 3, the check 3 + 1 < 4 is false, so the target is released.
			if (task.attempt + 1 < MAX_ATTEMPTS && NullifierUltimateAggressiveEraser.isStillRegistered(level, task.target)) {
				state.tasks.addLast(new Task(task.owner, task.target, task.mode, task.exactNullification,
						task.completedTerrainImpacts, task.attempt + 1));
			} else {
				state.enqueued.remove(task.target);
			}
		}
	}

	private static boolean valid(ServerLevel level, Task task) {
		// Requires an owner, a target other than the owner, and a target whose m_9236_() is this
		// exact level instance.
		return task.owner != null && task.target != task.owner && task.target.m_9236_() == level;
	}

	/**
	 * Players are left untouched. Any throwable is swallowed, so one failing entity does not abort
	 * the enqueue loop.
	 */
	private static void prepareInstantVisual(Entity target) {
		if (target instanceof ServerPlayer) {
			return;
		}
		try {
			target.m_20153_();
			target.m_8127_();
			target.m_6842_(true);
			target.m_20225_(true);
			target.f_19794_ = true;
			target.m_20256_(Vec3.f_82478_);
			double x = target.m_20185_();
			double y = target.m_20186_();
			double z = target.m_20189_();
			// Replaces the box with a zero-volume AABB at the coordinates read just above.
			target.m_20011_(new AABB(x, y, z, x, y, z));
			if (target instanceof Mob mob) {
				mob.m_21557_(true);
			}
			// Each non-null part gets the same treatment as the root.
			PartEntity<?>[] parts = target.getParts();
			if (parts != null) {
				for (PartEntity<?> part : parts) {
					if (part == null) {
						continue;
					}
					part.m_6842_(true);
					part.m_20225_(true);
					part.f_19794_ = true;
					part.m_20256_(Vec3.f_82478_);
					double px = part.m_20185_();
					double py = part.m_20186_();
					double pz = part.m_20189_();
					part.m_20011_(new AABB(px, py, pz, px, py, pz));
				}
			}
		} catch (Throwable ignored) {
		}
	}

	private static void sendImmediateRemovalPackets(ServerLevel level, List<Entity> targets) {
		if (targets.isEmpty()) {
			return;
		}
		// ids keeps send order, and seenIds ensures an entity id reached twice, as a root or a
		// part, is sent only once.
		List<Integer> ids = new ArrayList<>();
		Set<Integer> seenIds = new HashSet<>();
		for (Entity root : targets) {
			if (root == null || root instanceof ServerPlayer) {
				continue;
			}
			addPacketId(ids, seenIds, root);
			PartEntity<?>[] parts = root.getParts();
			if (parts == null) {
				continue;
			}
			for (PartEntity<?> part : parts) {
				addPacketId(ids, seenIds, part);
			}
		}
		// Splits the ids into packets of at most 1024. For example, 2500 ids become slices 0–1023,
		// 1024–2047 and 2048–2499.
		for (int start = 0; start < ids.size(); start += PACKET_BATCH_SIZE) {
			int end = Math.min(ids.size(), start + PACKET_BATCH_SIZE);
			int[] batch = new int[end - start];
			for (int i = start; i < end; i++) {
				batch[i - start] = ids.get(i);
			}
			ClientboundRemoveEntitiesPacket packet = new ClientboundRemoveEntitiesPacket(batch);
			// Each packet goes to every player from level.m_6907_(). A failed send to one player
			// is ignored, so the others still receive it.
			for (ServerPlayer player : level.m_6907_()) {
				try {
					player.f_8906_.m_9829_(packet);
				} catch (Throwable ignored) {
				}
			}
		}
	}

	private static void addPacketId(List<Integer> ids, Set<Integer> seenIds, Entity entity) {
		if (entity == null || entity instanceof ServerPlayer || !seenIds.add(entity.m_19879_())) {
			return;
		}
		ids.add(entity.m_19879_());
	}

	/**
	 * Tasks are immutable. A retry builds a new record with attempt + 1 and keeps the same owner,
	 * target, mode, flag and terrain set.
	 */
	private record Task(ServerPlayer owner, Entity target, int mode, boolean exactNullification,
			Set<BlockPos> completedTerrainImpacts, int attempt) {
	}

	private static final class QueueState {
		private final ArrayDeque<Task> tasks = new ArrayDeque<>();
		/**
		 * Membership is by identity rather than equals, marking targets that currently have a task
		 * in the deque.
		 */
		private final Set<Entity> enqueued = Collections.newSetFromMap(new IdentityHashMap<>());
	}
}
