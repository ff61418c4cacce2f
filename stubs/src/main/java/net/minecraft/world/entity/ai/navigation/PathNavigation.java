// Stand-in for Minecraft's PathNavigation: mobs here do not path.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void m_26573_() {
    }
}
