// Stand-in for Minecraft's Advancement: its criteria.
package net.minecraft.advancements;

import java.util.Map;

public class Advancement {
    private final Map<String, Object> criteria;

    public Advancement(Map<String, Object> criteria) {
        this.criteria = criteria;
    }

    public Map<String, Object> m_138325_() {
        return criteria;
    }
}
