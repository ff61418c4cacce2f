// Stand-in for Minecraft's ServerLevel: the integrated server's overworld, with scheduled block
// ticks, particles sent to players, and block changes mirrored to the client's level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private record ScheduledTick(BlockPos pos, Block block, long due, long order) {
    }

    private record BlockEventData(BlockPos pos, Block block, int id, int param) {
    }

    private final MinecraftServer server;
    private final List<ScheduledTick> scheduled = new ArrayList<>();
    private long scheduleOrder;
    private final List<BlockEventData> blockEvents = new ArrayList<>();
    @Nullable
    private Level clientMirror;
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Nullable
    public Entity m_8791_(UUID id) {
        return entities().stream().filter(e -> e.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public Iterable<Entity> m_8583_() {
        return new ArrayList<>(entities());
    }

    public ServerScoreboard m_6188_() {
        return scoreboard;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    /** The client's level, which block changes reach as the network would carry them. */
    public void setClientMirror(@Nullable Level mirror) {
        clientMirror = mirror;
    }

    @Override
    protected void blockChanged(BlockPos pos, BlockState state, int flags) {
        if (clientMirror != null && (flags & 2) != 0) {
            clientMirror.m_7731_(pos, state, flags);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<ServerPlayer> m_6907_() {
        return (List<ServerPlayer>) super.m_6907_();
    }

    /** scheduleTick: the block's tick runs after the delay if the block is still there. */
    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        // Every call adds a tick, unlike Minecraft, which drops a second tick for a position and
        // block already scheduled.
        scheduled.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay, scheduleOrder++));
    }

    /** blockEvent: queued; the tick runs it if the block is still there. */
    @Override
    public void m_7696_(BlockPos pos, Block block, int id, int param) {
        // Duplicates are kept, while Minecraft's queue is a set and drops an identical event.
        blockEvents.add(new BlockEventData(pos.m_7949_(), block, id, param));
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles().add(new Particle(type, x, y, z, count));
        // Returns the count asked for, while Minecraft returns how many players the packet
        // reached.
        return count;
    }

    @Override
    public void tick() {
        super.tick();
        List<ScheduledTick> due = scheduled.stream().filter(t -> t.due() <= gameTime)
                .sorted(Comparator.comparingLong(ScheduledTick::due).thenComparingLong(ScheduledTick::order)).toList();
        scheduled.removeAll(due);
        // Every due tick runs here; Minecraft caps block ticks per game tick and leaves the rest
        // for later.
        for (ScheduledTick tick : due) {
            BlockState state = m_8055_(tick.pos());
            if (state.m_60713_(tick.block())) {
                state.m_222963_(this, tick.pos(), f_46441_);
            }
        }
        while (!blockEvents.isEmpty()) {
            BlockEventData event = blockEvents.remove(0);
            BlockState state = m_8055_(event.pos());
            if (state.m_60713_(event.block())) {
                state.m_60677_(this, event.pos(), event.id(), event.param());
            }
        }
    }
}
