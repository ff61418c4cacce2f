// Stand-in for Minecraft's Level: blocks and block entities by position, entities, game time,
// damage sources, and lists of the sounds, particles and explosions played, so a
// test can read them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected long gameTime;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RecipeManager recipeManager = new RecipeManager();
    private final DamageSources damageSources = new DamageSources(RegistryAccess.STAND_IN);
    private final List<Sound> sounds = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();
    private final List<Explosion> explosions = new ArrayList<>();

    /** A sound played at a place. */
    public record Sound(SoundEvent sound, SoundSource source, Vec3 pos, float volume, float pitch) {
    }

    /** Particles shown at a place: count 0 is one particle moving at the given speed. */
    public record Particle(ParticleOptions type, double x, double y, double z, int count) {
    }

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public long m_46467_() {
        return gameTime;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.STAND_IN;
    }

    public RecipeManager m_7465_() {
        return recipeManager;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    /**
     * Fixed here; Minecraft takes the build limits from the dimension type.
     */
    public int m_151558_() {
        return 320;
    }

    public int m_141937_() {
        return -64;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Unset positions read as air even beyond the height limits, where Minecraft gives void
        // air.
        return blocks.getOrDefault(pos.m_121878_(), Blocks.f_50016_.m_49966_());
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** setBlock: the old block's onRemove, the new one's onPlace and block entity; flag 1 updates neighbours. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // No height check; Minecraft returns false outside the build limits.
        BlockPos at = pos.m_7949_();
        BlockState old = m_8055_(at);
        if (old == state) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(at.m_121878_());
        } else {
            blocks.put(at.m_121878_(), state);
        }
        if (!f_46443_) {
            old.m_60753_(this, at, state, false);
        }
        if (!old.m_60713_(state.m_60734_())) {
            m_46747_(at);
        }
        if (!f_46443_) {
            state.m_60696_(this, at, old, false);
        }
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity existing = blockEntities.get(at.m_121878_());
            if (existing == null) {
                BlockEntity created = entityBlock.m_142194_(at, state);
                if (created != null) {
                    m_151523_(created);
                }
            } else {
                existing.m_155250_(state);
            }
        }
        blockChanged(at, m_8055_(at), flags);
        if ((flags & 1) != 0) {
            m_46672_(at, old.m_60734_());
        }
        // Shape updates here also need flag 2 and recurse without limit; Minecraft runs them
        // whenever flag 16 is clear, to a bounded depth.
        if ((flags & 2) != 0 && (flags & 16) == 0) {
            updateNeighbourShapes(at, state, flags);
        }
        return true;
    }

    /** blockEvent: the block's event runs on its state; the server queues it for its tick. */
    public void m_7696_(BlockPos pos, Block block, int id, int param) {
        m_8055_(pos).m_60677_(this, pos, id, param);
    }

    /** scheduleTick: the server runs the block's tick after the delay. */
    public void m_186460_(BlockPos pos, Block block, int delay) {
    }

    /** What else follows a block change on this side; the server mirrors it to the client. */
    protected void blockChanged(BlockPos pos, BlockState state, int flags) {
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        // Always air, with moving ignored; Minecraft leaves the position's fluid.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** destroyBlock: the block's drops if asked, then air. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        // No break effect plays and the block always becomes air; Minecraft plays the break level
        // event and leaves the fluid.
        if (drop) {
            Block.m_49881_(state, this, pos, m_7702_(pos), null, net.minecraft.world.item.ItemStack.f_41583_);
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Each neighbour's updateShape, its new shape set in place. */
    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.m_121945_(direction);
            BlockState before = m_8055_(neighbour);
            BlockState after = before.m_60728_(direction.m_122424_(), state, this, neighbour, pos);
            if (after != before) {
                m_7731_(neighbour, after, flags & ~1);
            }
        }
    }

    /** hasNeighborSignal: a block of redstone beside the block. */
    public boolean m_276867_(BlockPos pos) {
        // Only an adjacent redstone block counts; Minecraft asks each neighbour for the signal it
        // gives.
        for (Direction direction : Direction.values()) {
            if (m_8055_(pos.m_121945_(direction)).m_60734_() instanceof net.minecraft.world.level.block.RedstoneBlock) {
                return true;
            }
        }
        return false;
    }

    /** updateNeighborsAt: each neighbour's neighborChanged. */
    public void m_46672_(BlockPos pos, Block changed) {
        // Runs in Direction.values() order; Minecraft goes west, east, down, up, north, south.
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.m_121945_(direction);
            m_8055_(neighbour).m_60690_(this, neighbour, changed, pos, false);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos.m_121878_());
    }

    public void m_151523_(BlockEntity blockEntity) {
        // No check that the block has a block entity, and a replaced one is not marked removed;
        // Minecraft's chunk does both.
        blockEntity.m_142339_(this);
        blockEntities.put(blockEntity.m_58899_().m_121878_(), blockEntity);
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos.m_121878_());
        if (removed != null) {
            removed.m_7651_();
        }
    }

    public java.util.Collection<BlockEntity> blockEntities() {
        return blockEntities.values();
    }

    public Map<Long, BlockState> blocks() {
        return blocks;
    }

    /** addFreshEntity: Forge's EntityJoinLevelEvent, which can refuse it, then the entity joins. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entities.add(entity);
        entity.m_141960_(new EntityInLevelCallback() {
            @Override
            public void m_142472_(Entity.RemovalReason reason) {
                entities.remove(entity);
            }
        });
        return true;
    }

    public ResourceKey<Level> m_46472_() {
        return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation(f_46443_ ? "client" : "overworld"));
    }

    /** isInWorldBounds. */
    public boolean m_46739_(BlockPos pos) {
        // Height only; Minecraft also keeps x and z within 30,000,000.
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_();
    }

    public FluidState m_6425_(BlockPos pos) {
        // Every liquid block reads as a source and waterlogged blocks as empty; Minecraft reads
        // the state's own fluid.
        return m_8055_(pos).m_60734_() instanceof net.minecraft.world.level.block.LiquidBlock ? FluidState.SOURCE : FluidState.EMPTY;
    }

    /** levelEvent: recorded with the other effects. */
    public void m_46796_(int type, BlockPos pos, int data) {
        // The event type goes into count with a null particle type and data is dropped; Minecraft
        // passes the data on with the event.
        particles.add(new Particle(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), type));
    }

    /** The entities in the level, for the stand-in and tests to read. */
    public List<Entity> entities() {
        return entities;
    }

    @Nullable
    public Entity m_6815_(int id) {
        return entities.stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null);
    }

    public List<? extends Player> m_6907_() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)).toList();
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, source, new Vec3(x, y, z), volume, pitch));
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, x, y, z, 1));
    }

    /** explode: recorded, not simulated. */
    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(power);
        explosions.add(explosion);
        return explosion;
    }

    public List<Sound> sounds() {
        return sounds;
    }

    public List<Particle> particles() {
        return particles;
    }

    public List<Explosion> explosions() {
        return explosions;
    }

    /** clip: the first block with collision (and liquid if asked) along the segment. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        // Samples 16 points per block of length against whole-block boxes, so partial blocks count
        // as full and corners can be skipped; Minecraft steps through every block and clips each
        // shape.
        int steps = Math.max(1, (int) Math.ceil(length * 16));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(point);
            if (pos.equals(last)) {
                continue;
            }
            last = pos;
            BlockState state = m_8055_(pos);
            if (!state.m_60795_() && context.hits(state)) {
                java.util.Optional<Vec3> hit = new AABB(pos).m_82371_(from, to);
                Vec3 location = hit.orElse(point);
                return new BlockHitResult(location, faceHit(pos, location), pos, false);
            }
        }
        return BlockHitResult.m_82426_(to, nearest(from.m_82546_(to)), BlockPos.m_274446_(to));
    }

    private static Direction faceHit(BlockPos pos, Vec3 location) {
        Direction best = Direction.UP;
        double bestDistance = Double.MAX_VALUE;
        for (Direction direction : Direction.values()) {
            Vec3 face = Vec3.m_82512_(pos).m_82520_(direction.m_122429_() * 0.5, direction.m_122430_() * 0.5, direction.m_122431_() * 0.5);
            double distance = face.m_82557_(location);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = direction;
            }
        }
        return best;
    }

    private static Direction nearest(Vec3 direction) {
        Direction best = Direction.UP;
        double bestDot = -Double.MAX_VALUE;
        for (Direction candidate : Direction.values()) {
            double dot = candidate.m_122429_() * direction.f_82479_ + candidate.m_122430_() * direction.f_82480_ + candidate.m_122431_() * direction.f_82481_;
            if (dot > bestDot) {
                bestDot = dot;
                best = candidate;
            }
        }
        return best;
    }

    /** One game tick: time, entities and the block entities' tickers. */
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            tickBlockEntity(blockEntity);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = m_8055_(blockEntity.m_58899_());
        if (state.m_60734_() instanceof EntityBlock entityBlock && blockEntities.get(blockEntity.m_58899_().m_121878_()) == blockEntity) {
            BlockEntityTicker<T> ticker = entityBlock.m_142354_(this, state,
                    (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.m_58903_());
            if (ticker != null) {
                ticker.m_155252_(this, blockEntity.m_58899_(), state, blockEntity);
            }
        }
    }

    public enum ExplosionInteraction {
        BLOCK, TNT
    }
}
