/*
 * After an ultimate, keeps a per-level suppression window open for LIFETIME_TICKS of game time.
 * arm opens or extends the window and records the owner, a center and, in destruction mode, the
 * registry keys of the targets' types. While nullification is active, any living or part entity
 * matches; while only destruction is active, only recorded types within DESTRUCTION_RADIUS of the
 * center match. Matching entities are cancelled when they join the level, and natural or
 * chunk-generation spawns are cancelled during nullification. Every 20 ticks, matching entities
 * already present are gathered and passed to NullifierUltimateQueue.enqueueSuppressed.
 */
package com.Garrenor.cosmicwill.nullification;

import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "cosmicwill", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NullifierUltimateSuppression {
	public static final int LIFETIME_TICKS = 600;
	private static final double DESTRUCTION_RADIUS = 100.0D;
	private static final Map<ServerLevel, State> STATES = new WeakHashMap<>();

	private NullifierUltimateSuppression() {
	}

	public static void arm(ServerLevel level, ServerPlayer owner, int mode, Collection<Entity> targets) {
		State state = STATES.get(level);
		// An expired state is replaced with a fresh one, so old types and expiry times do not
		// carry over. A live state is extended instead.
		if (state == null || level.m_46467_() > state.expiresAt) {
			state = new State();
			STATES.put(level, state);
		}
		state.ownerUuid = owner.m_20148_();
		state.owner = new WeakReference<>(owner);
		// Math.max keeps the later end. For example, arming at tick 1000 ends at 1600, and
		// re-arming at 1200 moves the end to 1800. expiresAt covers both mode windows.
		state.expiresAt = Math.max(state.expiresAt, level.m_46467_() + LIFETIME_TICKS);
		boolean nullification = mode == NullifierUltimateNetwork.MODE_NULLIFICATION;
		if (nullification) {
			state.nullificationExpiresAt = Math.max(state.nullificationExpiresAt, level.m_46467_() + LIFETIME_TICKS);
		} else {
			state.destructionExpiresAt = Math.max(state.destructionExpiresAt, level.m_46467_() + LIFETIME_TICKS);
		}
		// Each arm overwrites the center with the owner's m_20182_(), which matches measures
		// distance against.
		state.center = owner.m_20182_();
		// Types are recorded only in destruction mode, and they accumulate across arms within the
		// same state.
		if (!nullification) {
			for (Entity target : targets) {
				if (target != null && target != owner) {
					ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
					if (key != null) {
						state.destructionTypes.add(key);
					}
				}
			}
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onEntityJoin(EntityJoinLevelEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level)) {
			return;
		}
		State state = STATES.get(level);
		if (state == null || level.m_46467_() > state.expiresAt) {
			return;
		}
		Entity entity = event.getEntity();
		// Players and the owner are never suppressed.
		if (entity instanceof ServerPlayer
				|| state.ownerUuid != null && state.ownerUuid.equals(entity.m_20148_())) {
			return;
		}
		if (!state.matches(entity, level.m_46467_())) {
			return;
		}
		// Cancelling and flagging sit in separate try blocks, so a failure in one does not skip
		// the other.
		try {
			event.setCanceled(true);
		} catch (Throwable ignored) {
		}
		try {
			entity.getPersistentData().m_128379_("cosmicwill:absolute_erasure_root", true);
			entity.getPersistentData().m_128379_("cosmicwill:concept_erased", true);
			entity.getPersistentData().m_128379_("cosmicwill:no_drops", true);
			entity.m_6842_(true);
			entity.m_20225_(true);
			entity.f_19794_ = true;
		} catch (Throwable ignored) {
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
		MobSpawnType spawnType = event.getSpawnType();
		// Only natural and chunk-generation spawns are blocked; every other spawn type passes
		// through.
		if (spawnType != MobSpawnType.NATURAL && spawnType != MobSpawnType.CHUNK_GENERATION) {
			return;
		}
		ServerLevel level = event.getLevel().m_6018_();
		State state = activeState(level);
		if (state != null && state.nullificationActive(level.m_46467_())) {
			event.setSpawnCancelled(true);
		}
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
			return;
		}
		State state = STATES.get(level);
		if (state == null) {
			return;
		}
		if (level.m_46467_() > state.expiresAt) {
			STATES.remove(level);
			return;
		}
		// Scans all entities only when game time is a multiple of 20, not on every tick.
		if (level.m_46467_() % 20L == 0L) {
			collectEscapedEntities(level, state);
		}
		if (state.pending.isEmpty()) {
			return;
		}
		// Uses the weakly held owner if it is in this level. Otherwise the owner is looked up by
		// UUID through the server's player list. If that also fails, the collected entities are
		// discarded.
		ServerPlayer owner = state.owner.get();
		if (owner == null || owner.m_284548_() != level) {
			owner = level.m_7654_().m_6846_().m_11259_(state.ownerUuid);
		}
		if (owner == null) {
			state.pending.clear();
			return;
		}
		// The set is copied and then cleared before enqueuing. Queued work always uses
		// nullification mode, whichever mode armed the state.
		List<Entity> pending = new ArrayList<>(state.pending);
		state.pending.clear();
		NullifierUltimateQueue.enqueueSuppressed(level, owner, pending, NullifierUltimateNetwork.MODE_NULLIFICATION);
	}

	private static void collectEscapedEntities(ServerLevel level, State state) {
		for (Entity entity : level.m_8583_()) {
			if (entity instanceof ServerPlayer || state.ownerUuid != null && state.ownerUuid.equals(entity.m_20148_())) {
				continue;
			}
			if (state.matches(entity, level.m_46467_())) {
				state.pending.add(entity);
			}
		}
	}

	private static State activeState(ServerLevel level) {
		State state = STATES.get(level);
		if (state != null && level.m_46467_() > state.expiresAt) {
			STATES.remove(level);
			return null;
		}
		return state;
	}

	@SubscribeEvent
	public static void onUnload(LevelEvent.Unload event) {
		if (event.getLevel() instanceof ServerLevel level) {
			STATES.remove(level);
		}
	}

	private static final class State {
		private UUID ownerUuid;
		private WeakReference<ServerPlayer> owner = new WeakReference<>(null);
		private long expiresAt;
		private long nullificationExpiresAt;
		private long destructionExpiresAt;
		private Vec3 center = Vec3.f_82478_;
		private final Set<ResourceLocation> destructionTypes = new HashSet<>();
		/**
		 * An identity set, so repeated scans before a flush do not add the same entity twice.
		 */
		private final Set<Entity> pending = Collections.newSetFromMap(new IdentityHashMap<>());

		/**
		 * Nullification takes precedence. Destruction rules apply only after the nullification
		 * window has passed.
		 */
		private boolean matches(Entity entity, long gameTime) {
			if (nullificationActive(gameTime)) {
				return entity instanceof LivingEntity || entity instanceof PartEntity;
			}
			if (gameTime > destructionExpiresAt) {
				return false;
			}
			// The m_82557_ result is compared with DESTRUCTION_RADIUS squared, which is 10000. An
			// entity 120 blocks away gives 14400 and is rejected.
			if (entity instanceof ItemEntity || entity instanceof ExperienceOrb
					|| entity.m_20182_().m_82557_(center) > DESTRUCTION_RADIUS * DESTRUCTION_RADIUS) {
				return false;
			}
			// Parts inside the radius match without a type check.
			if (entity instanceof PartEntity) {
				return true;
			}
			ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
			return key != null && destructionTypes.contains(key);
		}

		private boolean nullificationActive(long gameTime) {
			return gameTime <= nullificationExpiresAt;
		}
	}
}
