// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /**
     * Unlike Minecraft's float serializer, this one cannot write or read a value.
     */
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() { };

    private EntityDataSerializers() {
    }
}
