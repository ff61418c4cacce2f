// Stand-in for Minecraft's RenderType: a named kind of buffer; nothing is drawn.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    /** entityTranslucent. */
    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent:" + texture);
    }

    /** entityTranslucentEmissive. */
    public static RenderType m_234338_(ResourceLocation texture) {
        return new RenderType("entity_translucent_emissive:" + texture);
    }

    @Override
    public boolean equals(Object o) {
        // Types are equal by name here, whereas the game caches one instance per texture and
        // compares by identity.
        return o instanceof RenderType other && other.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
