// Stand-in for Minecraft's NaturalSpawner: a mob spawned naturally where it stands, after Forge's
// FinalizeSpawn event, which can refuse it.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    /** Whether the mob joined the level. */
    public static boolean spawnNaturally(ServerLevel level, Mob mob) {
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), MobSpawnType.NATURAL);
        MinecraftForge.EVENT_BUS.post(event);
        return !event.isSpawnCancelled() && level.m_7967_(mob);
    }
}
