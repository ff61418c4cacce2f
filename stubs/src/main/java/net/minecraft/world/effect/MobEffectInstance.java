// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;

    /**
     * duration is dropped, unlike vanilla.
     */
    public MobEffectInstance(MobEffect effect, int duration) {
        this.effect = effect;
    }

    public MobEffect m_19544_() {
        return effect;
    }

}
