// Stand-in for Minecraft's GuiGraphics: takes draw calls and keeps what was drawn; nothing is shown.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Vector2ic;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    /** What was drawn, one line a call. */
    public List<String> drawn() {
        return drawn;
    }

    /**
     * Fixed at 427 by 240 here, as is the height below, whereas the game returns the window's
     * GUI-scaled size.
     */
    public int m_280182_() {
        return 427;
    }

    public int m_280206_() {
        return 240;
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawn.add("blit " + texture);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight,
                          int textureWidth, int textureHeight) {
        drawn.add("blit " + texture);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + text.m_14918_());
        return x + font.m_92852_(text);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        StringBuilder plain = new StringBuilder();
        text.m_13731_((index, style, codePoint) -> {
            plain.appendCodePoint(codePoint);
            return true;
        });
        drawn.add("text " + plain);
        return x + font.m_92724_(text);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + Integer.toHexString(color));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        drawn.add("gradient");
    }

    /**
     * The color is ignored here, whereas the game sets the shader color used by later draws.
     */
    public void m_280246_(float red, float green, float blue, float alpha) {
    }

    /**
     * No clipping is applied here, unlike the game's scissor, which limits later draws to this
     * rectangle.
     */
    public void m_280588_(int x1, int y1, int x2, int y2) {
    }

    public void m_280618_() {
    }

    public void m_280262_() {
    }

    /** renderTooltip: Forge's RenderTooltipEvent.Pre first; unless it is cancelled, the vanilla panel and lines. */
    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
        List<ClientTooltipComponent> components = stack.m_41651_(Minecraft.m_91087_().f_91074_, TooltipFlag.f_256752_).stream()
                .map(line -> ClientTooltipComponent.m_169948_(line.m_7532_())).toList();
        RenderTooltipEvent.Pre pre = new RenderTooltipEvent.Pre(stack, this, mouseX, mouseY, m_280182_(), m_280206_(), font, components,
                ClientTooltipPositioner.DEFAULT);
        if (MinecraftForge.EVENT_BUS.post(pre)) {
            return;
        }
        MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.Color(stack, this, mouseX, mouseY, font, components));
        int width = components.stream().mapToInt(c -> c.m_142069_(font)).max().orElse(0);
        int height = components.stream().mapToInt(ClientTooltipComponent::m_142103_).sum();
        Vector2ic at = ClientTooltipPositioner.DEFAULT.m_262814_(m_280182_(), m_280206_(), mouseX, mouseY, width, height);
        // Draws one plain fill and ignores the Color event's colors here, whereas the game draws a
        // bordered gradient background in those colors.
        m_280509_(at.x() - 3, at.y() - 3, at.x() + width + 3, at.y() + height + 3, 0xF0100010);
        drawn.add("vanilla tooltip");
        int y = at.y();
        // Only each component's image pass runs here, whereas the game also draws each component's
        // text.
        for (ClientTooltipComponent component : components) {
            component.m_183452_(font, at.x(), y, this);
            y += component.m_142103_();
        }
    }
}
