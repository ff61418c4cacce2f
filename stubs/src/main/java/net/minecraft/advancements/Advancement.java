// Stand-in for Minecraft's Advancement: an id and its criteria.
package net.minecraft.advancements;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final Map<String, Object> criteria;

    public Advancement(ResourceLocation id, Map<String, Object> criteria) {
        this.id = id;
        this.criteria = criteria;
    }


    public Map<String, Object> m_138325_() {
        return criteria;
    }
}
