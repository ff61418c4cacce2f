// Stand-in for Minecraft's ProjectileUtil.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** getEntityHitResult: the nearest entity in the box whose box the segment crosses, within the distance. */
    @Nullable
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistanceSquared) {
        double best = maxDistanceSquared;
        Entity found = null;
        Vec3 foundAt = null;
        for (Entity candidate : shooter.m_9236_().m_6249_(shooter, box, filter)) {
            // Grows each box by a fixed 0.3 here, while Minecraft's grows it by the candidate's
            // own pick radius, which is zero for most entities.
            AABB bounds = candidate.m_20191_().m_82400_(0.3);
            Optional<Vec3> hit = bounds.m_82371_(from, to);
            if (bounds.m_82390_(from)) {
                hit = Optional.of(from);
            }
            if (hit.isPresent()) {
                double distance = from.m_82557_(hit.get());
                if (distance < best || best == 0.0) {
                    best = distance;
                    found = candidate;
                    foundAt = hit.get();
                }
            }
        }
        return found == null ? null : new EntityHitResult(found, foundAt);
    }
}
