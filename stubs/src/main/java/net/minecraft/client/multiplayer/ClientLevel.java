// Stand-in for Minecraft's ClientLevel: the client's copy of the world; each tick runs the
// blocks' animateTick around the player, and local sounds are recorded.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    /** playLocalSound: played through the sound manager, which Forge's PlaySoundEvent may silence. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        if (Minecraft.m_91087_().m_91106_().m_120367_(sound::m_11660_) != null) {
            sounds().add(new Sound(sound, source, new Vec3(x, y, z), volume, pitch));
        }
    }

    public boolean m_7232_(int chunkX, int chunkZ) {
        // Every chunk counts as loaded here, whatever has been loaded.
        return true;
    }

    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        // Builds a new chunk object on each call, whereas the game returns the chunk it has
        // loaded.
        return new LevelChunk(this, chunkX, chunkZ);
    }

    @Override
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except == Minecraft.m_91087_().f_91074_) {
            m_7785_(x, y, z, sound, source, volume, pitch, false);
        }
    }

    @Override
    public void tick() {
        super.tick();
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        for (Map.Entry<Long, BlockState> entry : new ArrayList<>(blocks().entrySet())) {
            BlockPos pos = BlockPos.m_122022_(entry.getKey());
            // Every stored block within 32 blocks of the player runs animateTick on every tick
            // here, whereas the game samples random positions near the player.
            if (pos.m_203198_(player.m_20185_(), player.m_20186_(), player.m_20189_()) <= 32 * 32) {
                entry.getValue().m_60734_().m_214162_(entry.getValue(), this, pos, f_46441_);
            }
        }
    }
}
