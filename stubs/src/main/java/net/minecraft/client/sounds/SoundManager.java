// Stand-in for Minecraft's SoundManager: a sound plays after Forge's PlaySoundEvent, which may
// silence it; played and stopped sounds are kept.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
    private final List<ResourceLocation> stopped = new ArrayList<>();

    /** play: the sound that is left after the event, or null. */
    @Nullable
    public SoundInstance m_120367_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getSound();
    }

    public void m_120386_(@Nullable ResourceLocation sound, @Nullable SoundSource source) {
        stopped.add(sound);
    }

    public List<ResourceLocation> stopped() {
        return stopped;
    }
}
