// Stand-in for Minecraft's ClientTooltipPositioner.
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Vector2ic;

@FunctionalInterface
public interface ClientTooltipPositioner {
    /** DefaultTooltipPositioner: right of and above the mouse, kept on screen. */
    ClientTooltipPositioner DEFAULT = (screenWidth, screenHeight, x, y, width, height) -> new org.joml.Vector2i(
            Math.max(4, Math.min(x + 12, screenWidth - width - 4)), Math.max(4, Math.min(y - 12, screenHeight - height - 4)));

    Vector2ic m_262814_(int screenWidth, int screenHeight, int x, int y, int width, int height);
}
