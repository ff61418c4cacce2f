// Stand-in for Minecraft's ClientTextTooltip: a line of text.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

public class ClientTextTooltip implements ClientTooltipComponent {
    private final FormattedCharSequence f_169936_;

    public ClientTextTooltip(FormattedCharSequence text) {
        this.f_169936_ = text;
    }

    @Override
    public int m_142069_(Font font) {
        return font.m_92724_(f_169936_);
    }

    @Override
    public int m_142103_() {
        return 10;
    }

    /**
     * Draws nothing here, whereas the game draws the line through the font into the buffers.
     */
    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f pose, MultiBufferSource.BufferSource buffers) {
    }
}
