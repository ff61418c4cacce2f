/*
 * Ships an effect mode and a list of visual targets from server to client, where handle passes
 * them to NullifierUltimateClientEffects. EffectTarget.fromEntity turns an entity's bounding box
 * into a position plus width and height. For MODE_DESTRUCTION it moves the position down to the
 * first collidable block or fluid found by a downward ray, so the effect rests on the ground.
 * encode and decode must stay in step: a mode byte, a target count, then five floats per target.
 */
package com.Garrenor.cosmicwill.network;

import com.Garrenor.cosmicwill.client.NullifierUltimateClientEffects;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record NullifierUltimateEffectPacket(int mode, List<NullifierUltimateEffectPacket.EffectTarget> targets) {
    public static void encode(
            NullifierUltimateEffectPacket packet,
            FriendlyByteBuf buffer
    ) {
        // Each target is written as the three position components, then width, then height; decode
        // reads them back in that order, the first three going straight into the Vec3 constructor.
        // Positions are narrowed from double to float, so large coordinates lose fractional
        // precision.
        buffer.writeByte(packet.mode);
        buffer.m_130130_(packet.targets.size());
        for (EffectTarget target : packet.targets) {
            buffer.writeFloat((float) target.position.f_82479_);
            buffer.writeFloat((float) target.position.f_82480_);
            buffer.writeFloat((float) target.position.f_82481_);
            buffer.writeFloat(target.width);
            buffer.writeFloat(target.height);
        }
    }

    public static NullifierUltimateEffectPacket decode(FriendlyByteBuf buffer) {
        int mode = buffer.readUnsignedByte();
        // The count is capped at 4096 so an inflated count cannot size a huge list;
        // NullifierUltimateNetwork.send puts at most 256 targets in a packet, so its packets never
        // reach the cap.
        int size = Math.min(buffer.m_130242_(), 4096);
        List<EffectTarget> targets = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            Vec3 position = new Vec3(
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat()
            );
            // Sizes are floored at 0.1, so a received 0 or negative width arrives at the client as
            // 0.1.
            float width = Math.max(0.1F, buffer.readFloat());
            float height = Math.max(0.1F, buffer.readFloat());
            targets.add(new EffectTarget(position, width, height));
        }
        return new NullifierUltimateEffectPacket(mode, targets);
    }

    public static void handle(
            NullifierUltimateEffectPacket packet,
            Supplier<NetworkEvent.Context> source
    ) {
        NetworkEvent.Context context = source.get();
        // DistExecutor runs the inner supplier only on the client distribution, so the client
        // effects class is touched only there.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> NullifierUltimateClientEffects.accept(
                        packet.mode,
                        packet.targets
                )
        ));
        context.setPacketHandled(true);
    }

    public record EffectTarget(
            Vec3 position,
            float width,
            float height
    ) {
        public static EffectTarget fromEntity(Entity entity, int mode) {
            AABB bounds = entity.m_20191_();
            // Width is the larger of the two values from m_82362_ and m_82385_; if they return 0.6
            // and 1.2, width is 1.2.
            float width = (float) Math.max(bounds.m_82362_(), bounds.m_82385_());
            // Each centre value is the average of a pair of opposite bound fields of the box.
            double centerX = (bounds.f_82288_ + bounds.f_82291_) * 0.5D;
            double centerZ = (bounds.f_82290_ + bounds.f_82293_) * 0.5D;

            if (mode == NullifierUltimateNetwork.MODE_DESTRUCTION) {
                Vec3 bottom = findDestructionImpact(
                        entity,
                        bounds,
                        centerX,
                        centerZ
                );
                // Height stretches from the impact point up to the box's upper bound f_82292_. For
                // example, an upper bound of 70.0 and an impact second component of 64.025 give
                // 5.975 whenever that exceeds m_82376_.
                float height = (float) Math.max(
                        bounds.m_82376_(),
                        bounds.f_82292_ - bottom.f_82480_
                );
                return new EffectTarget(bottom, width, height);
            }
            // Other modes centre the effect on the box midpoint and use m_82376_ as the height.
            double centerY = (bounds.f_82289_ + bounds.f_82292_) * 0.5D;
            return new EffectTarget(
                    new Vec3(centerX, centerY, centerZ),
                    width,
                    (float) bounds.m_82376_()
            );
        }

        // Casts straight down from the entity's feet to find the ground below it.
        private static Vec3 findDestructionImpact(
                Entity entity,
                AABB bounds,
                double centerX,
                double centerZ
        ) {
            // The ray starts 0.22 above the lower bound f_82289_ and ends one below the level's
            // m_141937_ value. COLLIDER blocks and Fluid.ANY let both solid shapes and any fluid
            // stop it.
            Vec3 start = new Vec3(centerX, bounds.f_82289_ + 0.22D, centerZ);
            Vec3 end = new Vec3(
                    centerX,
                    entity.m_9236_().m_141937_() - 1.0D,
                    centerZ
            );
            BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(
                    start,
                    end,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.ANY,
                    entity
            ));
            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                // The hit point is raised by 0.025 on the second component, so the effect sits
                // just above the surface instead of inside it.
                return hit.m_82450_().m_82520_(0.0D, 0.025D, 0.0D);
            }
            // On a miss, the entity's own lower bound is used, so fromEntity's height falls back
            // to the box height.
            return new Vec3(centerX, bounds.f_82289_, centerZ);
        }
    }
}
