// Stand-in for Minecraft's Entity: id, type, level, position, rotation, box, synced and persistent
// data, fire, passengers, removal and ticking.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private int id = ENTITY_COUNTER.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final CompoundTag persistentData = new CompoundTag();
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private int remainingFireTicks;
    private boolean shiftKeyDown;
    public boolean f_19794_;
    @Nullable
    private AABB bbOverride;
    public int f_19797_;
    public int f_19802_;
    @Nullable
    private RemovalReason f_146795_;
    private EntityInLevelCallback f_146801_ = EntityInLevelCallback.f_156799_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Level m_9236_() {
        return level;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public net.minecraft.world.level.ChunkPos m_146902_() {
        return new net.minecraft.world.level.ChunkPos(m_20183_().m_123341_() >> 4, m_20183_().m_123343_() >> 4);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public void m_6034_(double newX, double newY, double newZ) {
        x = newX;
        y = newY;
        z = newZ;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float value) {
        yRot = value;
    }

    public void m_146926_(float value) {
        xRot = value;
    }

    public float m_20205_() {
        return type.m_20678_();
    }

    public float m_20206_() {
        return type.m_20679_();
    }

    public float m_20192_() {
        return m_20206_() * 0.85F;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + m_20192_(), z);
    }

    /** getViewVector: the look direction from the entity's rotation. */
    public Vec3 m_20252_(float partialTick) {
        // partialTick is ignored; vanilla blends from the previous tick's rotation unless
        // partialTick is 1.
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        float cosYaw = Mth.m_14089_(yaw);
        float sinYaw = Mth.m_14031_(yaw);
        float cosPitch = Mth.m_14089_(pitch);
        float sinPitch = Mth.m_14031_(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public AABB m_20191_() {
        // A box set here stays across later moves; vanilla rebuilds the box on each setPos.
        if (bbOverride != null) {
            return bbOverride;
        }
        double half = m_20205_() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    public void m_20011_(AABB box) {
        bbOverride = box;
    }

    public double m_20188_() {
        return y + m_20192_();
    }

    public double m_20275_(double px, double py, double pz) {
        return m_20238_(new Vec3(px, py, pz));
    }

    /**
     * This and the next three setters store nothing, unlike vanilla, which keeps each flag.
     */
    public void m_20331_(boolean value) {
    }

    public void m_6842_(boolean value) {
    }

    public void m_20225_(boolean value) {
    }

    public void m_20242_(boolean value) {
    }

    /** Forge's multipart pieces; null for a single-part entity. */
    @Nullable
    public PartEntity<?>[] getParts() {
        return null;
    }

    public void invalidateCaps() {
    }

    public double m_20238_(Vec3 point) {
        return m_20182_().m_82557_(point);
    }

    public double m_20280_(Entity other) {
        return m_20238_(other.m_20182_());
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_5997_(double dx, double dy, double dz) {
        deltaMovement = deltaMovement.m_82520_(dx, dy, dz);
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean value) {
        shiftKeyDown = value;
    }

    public boolean m_5825_() {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void m_20254_(int seconds) {
        // Fire protection does not shorten the time here, as it does for living entities in
        // vanilla.
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    public List<Entity> m_20197_() {
        return passengers;
    }

    public boolean m_20329_(Entity mount) {
        // An old vehicle keeps this rider, and no ride checks or Forge mount event run, unlike
        // vanilla.
        vehicle = mount;
        mount.passengers.add(this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /**
     * Goes nowhere; vanilla passes it to the level.
     */
    public void m_146850_(GameEvent event) {
    }

    public void m_8119_() {
        f_19797_++;
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
        if (f_19802_ > 0) {
            f_19802_--;
        }
    }

    /** spawnAtLocation: drops the stack as an item entity where this entity stands. */
    @Nullable
    public ItemEntity m_19998_(ItemLike item) {
        return m_19983_(new ItemStack(item));
    }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        // An empty stack still drops, with no pickup delay; vanilla skips empty stacks and sets
        // the default delay.
        ItemEntity drop = new ItemEntity(level, x, y, z, stack);
        return level.m_7967_(drop) ? drop : null;
    }

    public boolean m_213877_() {
        return f_146795_ != null;
    }

    public void m_141960_(EntityInLevelCallback callback) {
        f_146801_ = callback;
    }

    public void m_142687_(RemovalReason reason) {
        m_142467_(reason);
    }

    /** setRemoved: riders get off and the level is told the entity left. */
    public void m_142467_(RemovalReason reason) {
        if (f_146795_ == null) {
            f_146795_ = reason;
        }
        // Leaves the vehicle for every reason; vanilla does so only for reasons that destroy the
        // entity, not UNLOADED_WITH_PLAYER.
        m_8127_();
        m_20153_();
        f_146801_.m_142472_(reason);
    }

    /** ejectPassengers. */
    public void m_20153_() {
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_WITH_PLAYER
    }
}
