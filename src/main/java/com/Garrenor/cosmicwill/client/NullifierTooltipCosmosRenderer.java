package com.Garrenor.cosmicwill.client;

import com.Garrenor.cosmicwill.items.NullifierSwordItem;
import com.Garrenor.cosmicwill.mixins.ClientTextTooltipAccessor;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector2ic;

@Mod.EventBusSubscriber(modid = "cosmicwill", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NullifierTooltipCosmosRenderer {
    /**
     * Drawn by renderNeutronStar, which samples it as a 256 by 256 image (NEUTRON_TEXTURE_SIZE).
     */
    private static final ResourceLocation NEUTRON_STAR =
            new ResourceLocation("cosmicwill", "textures/gui/tooltip/neutron_star_pixel.png");
    /**
     * Mode values are taken from the item so the mode read from the stack compares directly; any
     * value other than NULLIFICATION_MODE takes the destruction path in onTooltipPre.
     */
    private static final int NULLIFICATION_MODE = NullifierSwordItem.MODE_NULLIFICATION;
    private static final int DESTRUCTION_MODE = NullifierSwordItem.MODE_DESTRUCTION;
    /**
     * Padding between the content rectangle and the panel edge is 5 px horizontally and 7 px
     * vertically, so a 100 by 40 content area yields a 110 by 54 panel. The same values are the
     * minimum distance from the screen edge when the content position is bounded.
     */
    private static final int VANILLA_PADDING = 3;
    private static final int NULL_PADDING_X = VANILLA_PADDING + 2;
    private static final int NULL_PADDING_Y = VANILLA_PADDING + 4;
    private static final int NEUTRON_TEXTURE_SIZE = 256;
    /**
     * Applied to the star texture and, converted to radians, to the dot ellipses, so the dots
     * follow the tilted texture.
     */
    private static final float NEUTRON_TILT_DEGREES = 60.0F;
    /**
     * ARGB colors: the border pairs are picked by renderBorder, where only the RGB of the soft
     * color survives and its alpha is replaced by a pulse; the GOLD and BLUE pairs are the far and
     * near ends of the energy text gradients for the two modes.
     */
    private static final int NULL_BORDER = 0xE0C79A3A;
    private static final int NULL_BORDER_SOFT = 0x704D3712;
    private static final int DESTRUCTION_BORDER = 0xD86DCBFF;
    private static final int DESTRUCTION_BORDER_SOFT = 0x704277A0;
    private static final int GOLD_FAR = 0xFFD4A83F;
    private static final int GOLD_NEAR = 0xFFFFE7A0;
    private static final int BLUE_FAR = 0xFF3B9DFF;
    private static final int BLUE_NEAR = 0xFFC6F1FF;

    private NullifierTooltipCosmosRenderer() {
    }

    /**
     * Runs at highest priority so this handler sees the event before lower-priority listeners.
     * Returning early leaves the event untouched; only once the content size is known to be
     * positive is the event canceled and the replacement drawn.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onTooltipPre(RenderTooltipEvent.Pre event) {
        ItemStack stack = event.getItemStack();
        if (!isNullifier(stack)) {
            return;
        }

        int mode = NullifierSwordItem.getMode(stack);
        List<ClientTooltipComponent> components = event.getComponents();
        // Width is the widest component and height the summed heights (see calculateHeight); an
        // empty list gives 0, so the handler returns before cancelling and the normal tooltip is
        // drawn.
        int contentWidth = calculateWidth(components, event.getFont());
        int contentHeight = calculateHeight(components);
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }

        // The positioner gets the screen size, the event's x and y and the content size; its
        // result is then bounded again with the larger panel padding.
        Vector2ic position = event.getTooltipPositioner().m_262814_(
                event.getScreenWidth(),
                event.getScreenHeight(),
                event.getX(),
                event.getY(),
                contentWidth,
                contentHeight
        );
        // The lower bound is NULL_PADDING_X, and Math.max keeps the upper bound from falling under
        // it when content is wider than the screen. With screen width 320 and content width 100
        // the x range is 5 to 215; with content width 400 it collapses to 5.
        int contentX = Mth.m_14045_(position.x(),
                NULL_PADDING_X,
                Math.max(NULL_PADDING_X, event.getScreenWidth() - contentWidth - NULL_PADDING_X));
        int contentY = Mth.m_14045_(position.y(),
                NULL_PADDING_Y,
                Math.max(NULL_PADDING_Y, event.getScreenHeight() - contentHeight - NULL_PADDING_Y));

        // Cancelling before drawing keeps the normal tooltip from also being rendered this frame.
        event.setCanceled(true);
        // Only the nullification value selects the black hole painter; every other mode value, not
        // just DESTRUCTION_MODE, gets the destruction painter.
        if (mode == NULLIFICATION_MODE) {
            renderNullificationTooltip(event.getGraphics(), event.getFont(), components,
                    contentX, contentY, contentWidth, contentHeight);
        } else {
            renderDestructionTooltip(event.getGraphics(), event.getFont(), components,
                    contentX, contentY, contentWidth, contentHeight);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTooltipColor(RenderTooltipEvent.Color event) {
        // The panel is drawn entirely in the Pre handler.
    }

    /**
     * Layer order is fixed: background at z 399.0, veil 399.4, horizon shader or fallback disc
     * 399.7, text at 400.0, border 403.0. The BlackHole is computed once per call from the panel
     * and time, and that one instance feeds the background shader, horizon shader, fallback and
     * text bending so they all agree.
     */
    private static void renderNullificationTooltip(GuiGraphics graphics, Font font,
                                                   List<ClientTooltipComponent> components,
                                                   int contentX, int contentY,
                                                   int contentWidth, int contentHeight) {
        Panel panel = new Panel(contentX - NULL_PADDING_X, contentY - NULL_PADDING_Y,
                contentWidth + NULL_PADDING_X * 2, contentHeight + NULL_PADDING_Y * 2);
        float seconds = nowSeconds();
        BlackHole hole = BlackHole.forPanel(panel, seconds);

        // The region call uses the panel's exclusive right and bottom edges; these two opening
        // calls are undone in reverse order in the finally block, so an exception while drawing
        // still restores the graphics state.
        graphics.m_280588_(panel.left, panel.top, panel.right(), panel.bottom());
        graphics.m_280168_().m_85836_();
        try {
            renderCosmicBackground(graphics, panel, NULLIFICATION_MODE, hole, seconds);
            renderReadabilityVeil(graphics, panel, true, 399.4F);
            graphics.m_280262_();
            // The shader receives the hole center relative to the panel's top-left corner
            // (localX/localY) plus both radii, the same coordinates the background pass used.
            boolean horizonRendered = NullifierTooltipShaders.render(graphics,
                    panel.left,
                    panel.top,
                    panel.width,
                    panel.height,
                    hole.localX(panel),
                    hole.localY(panel),
                    hole.coreRadius,
                    hole.lensRadius,
                    NULLIFICATION_MODE,
                    NullifierTooltipShaders.PASS_HORIZON,
                    seconds,
                    399.7F);
            // When the shader reports it could not draw, a solid black disc of the core radius
            // stands in for the horizon.
            if (!horizonRendered) {
                renderBlackHoleFallback(graphics, hole, 399.7F);
            }
            // Text is drawn after the horizon so glyphs bent around the hole stay on top of it.
            renderNullificationText(graphics, font, components, contentX, contentY, hole, seconds);
            // Second pass over every component at the same y steps as the text pass: each height,
            // plus 2 extra pixels after the first line. If this spacing rule changes it must
            // change in every such loop, including renderNullificationText, renderTooltipLines and
            // TextWarpField.forTooltip, or the passes drift apart.
            int imageY = contentY;
            for (int lineIndex = 0; lineIndex < components.size(); lineIndex++) {
                ClientTooltipComponent component = components.get(lineIndex);
                component.m_183452_(font, contentX, imageY, graphics);
                imageY += component.m_142103_() + (lineIndex == 0 ? 2 : 0);
            }
            renderBorder(graphics, panel, true, seconds, 403.0F);
        } finally {
            // Color factors go back to 1 before the two opening calls are undone, so later
            // rendering is not left with the star's values.
            graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            graphics.m_280168_().m_85849_();
            graphics.m_280618_();
        }
    }

    /**
     * Same structure as the nullification painter but without a hole: BlackHole.none() is passed
     * so the shader and line code get a zero-radius hole at the origin. Between background and
     * veil it adds the tilted star texture and its dots at z 399.25 and 399.38; the veil sits at
     * 399.5.
     */
    private static void renderDestructionTooltip(GuiGraphics graphics, Font font,
                                                 List<ClientTooltipComponent> components,
                                                 int contentX, int contentY,
                                                 int contentWidth, int contentHeight) {
        Panel panel = new Panel(contentX - NULL_PADDING_X, contentY - NULL_PADDING_Y,
                contentWidth + NULL_PADDING_X * 2, contentHeight + NULL_PADDING_Y * 2);
        float seconds = nowSeconds();

        graphics.m_280588_(panel.left, panel.top, panel.right(), panel.bottom());
        graphics.m_280168_().m_85836_();
        try {
            renderCosmicBackground(graphics, panel, DESTRUCTION_MODE, BlackHole.none(), seconds);
            renderNeutronStar(graphics, panel);
            renderReadabilityVeil(graphics, panel, false, 399.5F);
            renderTooltipLines(graphics, font, components, contentX, contentY, DESTRUCTION_MODE, BlackHole.none(), seconds);
            int imageY = contentY;
            for (int lineIndex = 0; lineIndex < components.size(); lineIndex++) {
                ClientTooltipComponent component = components.get(lineIndex);
                component.m_183452_(font, contentX, imageY, graphics);
                imageY += component.m_142103_() + (lineIndex == 0 ? 2 : 0);
            }
            renderBorder(graphics, panel, false, seconds, 403.0F);
        } finally {
            graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            graphics.m_280168_().m_85849_();
            graphics.m_280618_();
        }
    }

    private static void renderNullificationText(GuiGraphics graphics,
                                                Font font,
                                                List<ClientTooltipComponent> components,
                                                int contentX,
                                                int contentY,
                                                BlackHole hole,
                                                float seconds) {
        int lineY = contentY;
        for (int lineIndex = 0; lineIndex < components.size(); lineIndex++) {
            ClientTooltipComponent component = components.get(lineIndex);
            if (component instanceof ClientTextTooltip textTooltip) {
                FormattedCharSequence text = ((ClientTextTooltipAccessor) textTooltip).cosmicwill$getText();
                if (lineIndex == 0) {
                    renderStyledLine(graphics, font, text, contentX, lineY);
                } else if (isEnergyInstructionLine(lineIndex)) {
                    renderWarpedEnergyLine(graphics, font, text, contentX, lineY, lineIndex,
                            hole, seconds, GOLD_FAR, GOLD_NEAR);
                } else {
                    renderArcedStyledLine(graphics, font, text, contentX, lineY, lineIndex, hole);
                }
            } else {
                MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
                component.m_142440_(font, contentX, lineY, graphics.m_280168_().m_85850_().m_252922_(), buffers);
                buffers.m_109911_();
            }
            lineY += component.m_142103_() + (lineIndex == 0 ? 2 : 0);
        }
    }

    /**
     * Bends the part of a line that passes near the hole onto a circle around it, glyph by glyph.
     * A circle of orbitRadius centered on the hole meets the line at plus or minus halfChord from
     * the hole's x; glyphs inside that chord move onto the circle, turn to its tangent and stretch
     * by arcStretch, while those outside ease back to the straight line over the transition width.
     * The cursor still advances by straight widths, so text order is kept.
     */
    private static void renderArcedStyledLine(GuiGraphics graphics,
                                              Font font,
                                              FormattedCharSequence text,
                                              int startX,
                                              int baselineY,
                                              int lineIndex,
                                              BlackHole hole) {
        List<Glyph> glyphs = collectGlyphs(text);
        float cursor = startX;
        // baseDy is the vertical offset of the line's middle from the hole center; lines farther
        // than lensRadius plus one line height never bend because crossesLens is false.
        float baseCenterY = baselineY + font.lineHeight * 0.5F;
        float baseDy = baseCenterY - hole.centerY;
        boolean crossesLens = Math.abs(baseDy) < hole.lensRadius + font.lineHeight;
        // branch picks the upper (-1) or lower (+1) half of the circle, matching the side the line
        // is on. A line within 0.18 line heights of the center has no clear side, so even line
        // indices go up and odd ones go down.
        float branch = Math.abs(baseDy) < font.lineHeight * 0.18F ? ((lineIndex & 1) == 0 ? -1.0F : 1.0F) : Math.signum(baseDy);
        float lane = Math.abs(baseDy) / Math.max(1.0F, font.lineHeight);
        // The radius grows with the line's distance in lines (lane) so outer lines get wider
        // orbits, and is never less than the line's own offset plus half a line, so the circle
        // always reaches the line. With coreRadius 9.18, lineHeight 9 and baseDy 0 the radius is
        // max(9.18 + 6.48, 4.5) = 15.66.
        float orbitRadius = Math.max(hole.coreRadius + font.lineHeight * (0.72F + lane * 0.42F),
                Math.abs(baseDy) + font.lineHeight * 0.5F);
        // Cosine of the angle where the circle meets the line; capping it at 0.9997 keeps
        // thetaLimit above zero, so halfChord is never zero. For baseDy 0 it is 0, giving
        // thetaLimit of pi/2 and halfChord 15.66 in the example above.
        float cosLimit = Mth.m_14036_(Math.abs(baseDy) / Math.max(1.0F, orbitRadius), 0.0F, 0.9997F);
        float thetaLimit = (float) Math.acos(cosLimit);
        float halfChord = orbitRadius * (float) Math.sin(thetaLimit);
        // Ratio of arc length to half chord, kept between 1 and 1.62, so straight text is
        // stretched to cover the longer arc; in the example 15.66 times pi/2 over 15.66 gives
        // about 1.571.
        float arcStretch = Mth.m_14036_(orbitRadius * thetaLimit / Math.max(1.0F, halfChord), 1.0F, 1.62F);
        float transition = Math.max(font.lineHeight * 1.15F, 5.0F);

        for (Glyph glyph : glyphs) {
            FormattedCharSequence styled = glyph.asSequence();
            float advance = Math.max(0.0F, font.m_92724_(styled));
            float glyphCenterX = cursor + advance * 0.5F;
            float chordOffset = glyphCenterX - hole.centerX;
            // arcMix is 1 inside the chord and falls along a smoothstep to 0 once the glyph is
            // transition pixels beyond it; with lineHeight 9 the transition is 10.35 px.
            float outsideChord = Math.max(0.0F, Math.abs(chordOffset) - halfChord);
            float arcMix = crossesLens
                    ? 1.0F - smoothstep01(Mth.m_14036_(outsideChord / transition, 0.0F, 1.0F))
                    : 0.0F;

            // Maps the chord offset linearly to an angle within plus or minus thetaLimit. In the
            // example a glyph at the hole's x gets theta 0 and sits 15.66 px straight above or
            // below the center unrotated; one at offset 15.66 gets theta pi/2, lands level with
            // the center and is turned 90 degrees along the tangent.
            float theta = Mth.m_14036_(chordOffset / Math.max(1.0F, halfChord), -1.0F, 1.0F) * thetaLimit;
            float orbitCenterX = hole.centerX + orbitRadius * (float) Math.sin(theta);
            float orbitCenterY = hole.centerY + branch * orbitRadius * (float) Math.cos(theta);
            float tangentDegrees = (float) Math.toDegrees(Math.atan2(-branch * Math.sin(theta), Math.cos(theta)));

            // Position, rotation and stretch are all weighted by arcMix, so a glyph with arcMix 0
            // is drawn exactly where flat text would be. Vertical stretch takes only 9 percent of
            // the horizontal excess.
            float drawCenterX = Mth.m_14179_(arcMix, glyphCenterX, orbitCenterX);
            float drawCenterY = Mth.m_14179_(arcMix, baseCenterY, orbitCenterY);
            float rotation = tangentDegrees * arcMix;
            float scaleX = Mth.m_14179_(arcMix, 1.0F, arcStretch);
            float scaleY = Mth.m_14179_(arcMix, 1.0F, 1.0F + (arcStretch - 1.0F) * 0.09F);

            graphics.m_280168_().m_85836_();
            try {
                // Moves to the glyph center, rotates and scales there, then shifts back by half
                // the advance and half a line so the glyph pivots about its own center; z 400
                // keeps text above the background layers.
                graphics.m_280168_().m_252880_(drawCenterX, drawCenterY, 400.0F);
                graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(rotation));
                graphics.m_280168_().m_85841_(scaleX, scaleY, 1.0F);
                graphics.m_280168_().m_252880_(-advance * 0.5F, -font.lineHeight * 0.5F, 0.0F);
                graphics.m_280649_(font, styled, 0, 0, 0xFFFFFFFF, true);
            } finally {
                graphics.m_280168_().m_85849_();
            }
            cursor += advance;
        }
    }

    private static void renderTooltipLines(GuiGraphics graphics, Font font, List<ClientTooltipComponent> components,
                                           int contentX, int contentY, int mode, BlackHole hole, float seconds) {
        int lineY = contentY;
        for (int lineIndex = 0; lineIndex < components.size(); lineIndex++) {
            ClientTooltipComponent component = components.get(lineIndex);
            if (component instanceof ClientTextTooltip textTooltip) {
                FormattedCharSequence text = ((ClientTextTooltipAccessor) textTooltip).cosmicwill$getText();
                if (isEnergyInstructionLine(lineIndex)) {
                    if (mode == NULLIFICATION_MODE) {
                        renderWarpedEnergyLine(graphics, font, text, contentX, lineY,
                                lineIndex, hole, seconds, GOLD_FAR, GOLD_NEAR);
                    } else {
                        renderFlowingEnergyLine(graphics, font, text, contentX, lineY,
                                lineIndex, seconds, BLUE_FAR, BLUE_NEAR);
                    }
                } else {
                    renderStyledLine(graphics, font, text, contentX, lineY);
                }
            } else {
                MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
                component.m_142440_(font, contentX, lineY, graphics.m_280168_().m_85850_().m_252922_(), buffers);
                buffers.m_109911_();
            }
            lineY += component.m_142103_() + (lineIndex == 0 ? 2 : 0);
        }
    }

    private static boolean isEnergyInstructionLine(int lineIndex) {
        return lineIndex >= 4 && lineIndex <= 7;
    }

    /**
     * Raises the text to z 400 so it draws above the background, veil and scenery layers, which
     * all sit below 400.
     */
    private static void renderStyledLine(GuiGraphics graphics, Font font, FormattedCharSequence text, int x, int y) {
        graphics.m_280168_().m_85836_();
        try {
            graphics.m_280168_().m_252880_(0.0F, 0.0F, 400.0F);
            graphics.m_280649_(font, text, x, y, 0xFFFFFFFF, true);
        } finally {
            graphics.m_280168_().m_85849_();
        }
    }

    /**
     * Each glyph's color depends on its distance to the hole via glyphBrightness and on a moving
     * white crest from flowingEnergyColor.
     */
    private static void renderWarpedEnergyLine(GuiGraphics graphics,
                                               Font font,
                                               FormattedCharSequence text,
                                               int startX,
                                               int baselineY,
                                               int lineIndex,
                                               BlackHole hole,
                                               float seconds,
                                               int farColor,
                                               int nearColor) {
        List<Glyph> glyphs = collectGlyphs(text);
        float cursor = startX;
        float baseCenterY = baselineY + font.lineHeight * 0.5F;
        float baseDy = baseCenterY - hole.centerY;
        boolean crossesLens = Math.abs(baseDy) < hole.lensRadius + font.lineHeight;
        float branch = Math.abs(baseDy) < font.lineHeight * 0.18F ? ((lineIndex & 1) == 0 ? -1.0F : 1.0F) : Math.signum(baseDy);
        float lane = Math.abs(baseDy) / Math.max(1.0F, font.lineHeight);
        float orbitRadius = Math.max(hole.coreRadius + font.lineHeight * (0.72F + lane * 0.42F),
                Math.abs(baseDy) + font.lineHeight * 0.5F);
        float cosLimit = Mth.m_14036_(Math.abs(baseDy) / Math.max(1.0F, orbitRadius), 0.0F, 0.9997F);
        float thetaLimit = (float) Math.acos(cosLimit);
        float halfChord = orbitRadius * (float) Math.sin(thetaLimit);
        float arcStretch = Mth.m_14036_(orbitRadius * thetaLimit / Math.max(1.0F, halfChord), 1.0F, 1.62F);
        float transition = Math.max(font.lineHeight * 1.15F, 5.0F);
        // Same arc geometry as renderArcedStyledLine, except each glyph is recolored first. The
        // advance is measured on the recolored sequence.
        for (int glyphIndex = 0; glyphIndex < glyphs.size(); glyphIndex++) {
            Glyph glyph = glyphs.get(glyphIndex);
            // Brightness is measured from the glyph's unbent position, so the color does not
            // follow the arc.
            int energy = flowingEnergyColor(farColor, nearColor, seconds, cursor, lineIndex, glyphIndex,
                    glyphBrightness(cursor, baselineY, glyph, font, hole, farColor));
            FormattedCharSequence colored = glyph.asSequence(energy);
            float advance = Math.max(0.0F, font.m_92724_(colored));
            float glyphCenterX = cursor + advance * 0.5F;
            float chordOffset = glyphCenterX - hole.centerX;
            float outsideChord = Math.max(0.0F, Math.abs(chordOffset) - halfChord);
            float arcMix = crossesLens
                    ? 1.0F - smoothstep01(Mth.m_14036_(outsideChord / transition, 0.0F, 1.0F))
                    : 0.0F;

            float theta = Mth.m_14036_(chordOffset / Math.max(1.0F, halfChord), -1.0F, 1.0F) * thetaLimit;
            float orbitCenterX = hole.centerX + orbitRadius * (float) Math.sin(theta);
            float orbitCenterY = hole.centerY + branch * orbitRadius * (float) Math.cos(theta);
            float tangentDegrees = (float) Math.toDegrees(Math.atan2(-branch * Math.sin(theta), Math.cos(theta)));

            float drawCenterX = Mth.m_14179_(arcMix, glyphCenterX, orbitCenterX);
            float drawCenterY = Mth.m_14179_(arcMix, baseCenterY, orbitCenterY);
            float rotation = tangentDegrees * arcMix;
            float scaleX = Mth.m_14179_(arcMix, 1.0F, arcStretch);
            float scaleY = Mth.m_14179_(arcMix, 1.0F, 1.0F + (arcStretch - 1.0F) * 0.09F);

            graphics.m_280168_().m_85836_();
            try {
                graphics.m_280168_().m_252880_(drawCenterX, drawCenterY, 400.0F);
                graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(rotation));
                graphics.m_280168_().m_85841_(scaleX, scaleY, 1.0F);
                graphics.m_280168_().m_252880_(-advance * 0.5F, -font.lineHeight * 0.5F, 0.0F);
                graphics.m_280649_(font, colored, 0, 0, 0xFFFFFFFF, true);
            } finally {
                graphics.m_280168_().m_85849_();
            }
            cursor += advance;
        }
    }

    /**
     * Bends text by asking a TextWarpField for each glyph's center height instead of using a
     * circle. The glyph is rotated to the field's slope, found by sampling heights sample pixels
     * to each side (at least 2), limited to plus or minus 24 degrees; influence widens it by up to
     * 16 percent and flattens it by up to 7.5 percent.
     */
    private static void renderWarpedStyledLine(GuiGraphics graphics,
                                               Font font,
                                               FormattedCharSequence text,
                                               int startX,
                                               int baselineY,
                                               int lineIndex,
                                               TextWarpField warpField) {
        List<Glyph> glyphs = collectGlyphs(text);
        float cursor = startX;
        for (Glyph glyph : glyphs) {
            FormattedCharSequence styled = glyph.asSequence();
            float advance = Math.max(0.0F, font.m_92724_(styled));
            float glyphCenterX = cursor + advance * 0.5F;
            float drawCenterY = warpField.resolvedCenterY(lineIndex, glyphCenterX);
            float sample = Math.max(2.0F, advance * 0.55F);
            float slope = (warpField.resolvedCenterY(lineIndex, glyphCenterX + sample)
                    - warpField.resolvedCenterY(lineIndex, glyphCenterX - sample)) / (sample * 2.0F);
            float rotation = Mth.m_14036_((float) Math.toDegrees(Math.atan(slope)), -24.0F, 24.0F);
            float influence = warpField.influence(lineIndex, glyphCenterX);
            float scaleX = 1.0F + influence * 0.16F;
            float scaleY = 1.0F - influence * 0.075F;

            graphics.m_280168_().m_85836_();
            try {
                graphics.m_280168_().m_252880_(glyphCenterX, drawCenterY, 400.0F);
                graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(rotation));
                graphics.m_280168_().m_85841_(scaleX, scaleY, 1.0F);
                graphics.m_280168_().m_252880_(-advance * 0.5F, -font.lineHeight * 0.5F, 0.0F);
                graphics.m_280649_(font, styled, 0, 0, 0xFFFFFFFF, true);
            } finally {
                graphics.m_280168_().m_85849_();
            }
            cursor += advance;
        }
    }

    /**
     * Flat energy line with no bending: each glyph gets its own color at a fixed brightness of
     * 0.34 between far and near color and is drawn at the rounded cursor, which then advances by
     * the recolored glyph's width.
     */
    private static void renderFlowingEnergyLine(GuiGraphics graphics, Font font, FormattedCharSequence text,
                                                int startX, int baselineY, int lineIndex, float seconds,
                                                int farColor, int nearColor) {
        List<Glyph> glyphs = collectGlyphs(text);
        float cursor = startX;
        for (int glyphIndex = 0; glyphIndex < glyphs.size(); glyphIndex++) {
            Glyph glyph = glyphs.get(glyphIndex);
            int color = flowingEnergyColor(farColor, nearColor, seconds, cursor, lineIndex, glyphIndex, 0.34F);
            FormattedCharSequence colored = glyph.asSequence(color);
            graphics.m_280168_().m_85836_();
            try {
                graphics.m_280168_().m_252880_(0.0F, 0.0F, 400.0F);
                graphics.m_280649_(font, colored, Math.round(cursor), baselineY, 0xFFFFFFFF, true);
            } finally {
                graphics.m_280168_().m_85849_();
            }
            cursor += Math.max(0.0F, font.m_92724_(colored));
        }
    }

    /**
     * The base color lies between far and near by brightness, and a sine wave adds white. Its
     * phase grows 4.2 per second and drops 0.18 per pixel, so crests move right at about 23 px per
     * second and repeat about every 35 px; line and glyph index offsets keep lines out of step.
     */
    private static int flowingEnergyColor(int farColor, int nearColor, float seconds, float cursor,
                                          int lineIndex, int glyphIndex, float brightness) {
        int energy = mixRgb(farColor, nearColor, brightness);
        float crest = 0.5F + 0.5F * (float) Math.sin(
                seconds * 4.2F
                        - cursor * 0.18F
                        + lineIndex * 0.73F
                        + glyphIndex * 0.11F
        );
        // The sixth power sharpens each crest into a narrow flash: crest 0.5 gives about 0.016, so
        // about 1.3 percent white, while crest 1 gives the full 0.82 white share.
        float whiteFlow = crest * crest * crest * crest * crest * crest;
        return mixRgb(energy, 0xFFFFFFFF, whiteFlow * 0.82F);
    }

    /**
     * Returns 1 at or inside the core edge, 0 at or beyond the lens edge, and a linear ramp
     * between, based on the distance from the glyph's unbent center to the hole center. With core
     * 9.18 and lens 18.36, a distance of 13.77 gives 0.5. The divisor is kept at least 1 so nearly
     * equal radii do not blow up.
     */
    private static float glyphBrightness(float cursor, int baselineY, Glyph glyph, Font font,
                                         BlackHole hole, int farColor) {
        FormattedCharSequence probe = glyph.asSequence(farColor);
        float dx = cursor + font.m_92724_(probe) * 0.5F - hole.centerX;
        float dy = baselineY + font.lineHeight * 0.5F - hole.centerY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        return Mth.m_14036_(1.0F - (distance - hole.coreRadius)
                        / Math.max(1.0F, hole.lensRadius - hole.coreRadius),
                0.0F, 1.0F);
    }

    /**
     * Splits a formatted sequence into one Glyph per code point, each keeping its own style, in
     * visit order; the callback returns true for every character.
     */
    private static List<Glyph> collectGlyphs(FormattedCharSequence text) {
        List<Glyph> glyphs = new ArrayList<>();
        text.m_13731_((index, style, codePoint) -> {
            glyphs.add(new Glyph(codePoint, style));
            return true;
        });
        return glyphs;
    }

    /**
     * Background layer at z 399.0. The shader pass receives the panel rectangle, the hole in
     * panel-local coordinates and the mode; if it reports failure, a vertical gradient in
     * mode-specific translucent colors fills the panel instead.
     */
    private static void renderCosmicBackground(GuiGraphics graphics, Panel panel, int mode, BlackHole hole, float seconds) {
        boolean shaderRendered = NullifierTooltipShaders.render(
                graphics,
                panel.left,
                panel.top,
                panel.width,
                panel.height,
                hole.localX(panel),
                hole.localY(panel),
                hole.coreRadius,
                hole.lensRadius,
                mode,
                NullifierTooltipShaders.PASS_BACKGROUND,
                seconds,
                399.0F
        );
        if (!shaderRendered) {
            int top = mode == NULLIFICATION_MODE ? 0xA808050E : 0xA306111E;
            int bottom = mode == NULLIFICATION_MODE ? 0xA813081C : 0xA3081B2C;
            graphics.m_280168_().m_85836_();
            try {
                graphics.m_280168_().m_252880_(0.0F, 0.0F, 399.0F);
                graphics.m_280024_(panel.left, panel.top, panel.right(), panel.bottom(), top, bottom);
            } finally {
                graphics.m_280168_().m_85849_();
            }
        }
    }

    /**
     * Size is the smaller of 98 percent of the panel width and 185 percent of its height, but
     * never below 192. For a 110 by 54 panel the candidates are 107 and 99, so the floor of 192
     * wins and the image is larger than the panel; it is centered 70 percent across and halfway
     * down.
     */
    private static void renderNeutronStar(GuiGraphics graphics, Panel panel) {
        int size = Math.max(192, Math.min((int) (panel.width * 0.98F), (int) (panel.height * 1.85F)));
        float centerX = panel.left + panel.width * 0.70F;
        float centerY = panel.top + panel.height * 0.50F;

        graphics.m_280168_().m_85836_();
        try {
            // Translate, rotate by the tilt, translate back, so the rotation turns about the star
            // center rather than the screen origin.
            graphics.m_280168_().m_252880_(centerX, centerY, 399.25F);
            graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(NEUTRON_TILT_DEGREES));
            graphics.m_280168_().m_252880_(-centerX, -centerY, 0.0F);
            // These color factors apply while the texture is drawn and are set back to 1 in the
            // finally block.
            graphics.m_280246_(0.88F, 0.95F, 1.0F, 0.58F);
            // The full 256 by 256 texture region is drawn scaled into a size by size square.
            graphics.m_280411_(
                    NEUTRON_STAR,
                    Math.round(centerX - size * 0.5F),
                    Math.round(centerY - size * 0.5F),
                    size,
                    size,
                    0.0F,
                    0.0F,
                    NEUTRON_TEXTURE_SIZE,
                    NEUTRON_TEXTURE_SIZE,
                    NEUTRON_TEXTURE_SIZE,
                    NEUTRON_TEXTURE_SIZE
            );
        } finally {
            graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            graphics.m_280168_().m_85849_();
        }

        // The dots take their own clock reading rather than a seconds value passed from the
        // caller.
        renderNeutronRingMotion(graphics, centerX, centerY, size, nowSeconds());
    }

    /**
     * Moves dots around two tilted ellipses centered on the star; each local ellipse point is
     * rotated by the same 60 degrees as the texture with x cos minus y sin and x sin plus y cos.
     */
    private static void renderNeutronRingMotion(GuiGraphics graphics, float centerX, float centerY, int size, float seconds) {
        float tilt = NEUTRON_TILT_DEGREES * ((float) Math.PI / 180.0F);
        float cosTilt = Mth.m_14089_(tilt);
        float sinTilt = Mth.m_14031_(tilt);

        graphics.m_280168_().m_85836_();
        try {
            graphics.m_280168_().m_252880_(0.0F, 0.0F, 399.38F);
            // Eight dots spaced pi/4 apart run around an ellipse with half-axes of 0.365 and 0.112
            // times size at 0.58 radians per second. front rises from 0.35 to 1 as the sine of the
            // phase goes from -1 to 1, so dots on one half of the orbit are more opaque (alpha 83
            // to 158) and lighter blue.
            for (int index = 0; index < 8; index++) {
                float phase = seconds * 0.58F + index * 0.78539816F;
                float localX = Mth.m_14089_(phase) * size * 0.365F;
                float localY = Mth.m_14031_(phase) * size * 0.112F;
                float x = centerX + localX * cosTilt - localY * sinTilt;
                float y = centerY + localX * sinTilt + localY * cosTilt;
                float front = 0.35F + 0.65F * (Mth.m_14031_(phase) * 0.5F + 0.5F);
                // front exceeds 0.75 once the sine of the phase is above about 0.23.
                int pixelSize = front > 0.75F ? 3 : 2;
                int alpha = Math.round(42.0F + front * 116.0F);
                int color = (alpha << 24) | (front > 0.72F ? 0x00DDF6FF : 0x004AA9DF);
                graphics.m_280509_(Math.round(x) - pixelSize / 2, Math.round(y) - pixelSize / 2,
                        Math.round(x) + pixelSize / 2 + 1, Math.round(y) + pixelSize / 2 + 1, color);
            }

            // Six dots spaced pi/3 apart turn the other way at 0.31 radians per second; even and
            // odd indices alternate between radii of 0.43 and 0.465 times size and between two
            // colors. Alphas from 52 plus index times 19 mod 54 come out as 52, 71, 90, 55, 74 and
            // 93.
            for (int index = 0; index < 6; index++) {
                float phase = -seconds * 0.31F + index * 1.0471976F + 0.43F;
                float radius = size * (0.43F + (index & 1) * 0.035F);
                float localX = Mth.m_14089_(phase) * radius;
                float localY = Mth.m_14031_(phase) * size * 0.165F;
                float x = centerX + localX * cosTilt - localY * sinTilt;
                float y = centerY + localX * sinTilt + localY * cosTilt;
                int alpha = 52 + ((index * 19) % 54);
                int color = (alpha << 24) | ((index & 1) == 0 ? 0x0078C9ED : 0x006B72D7);
                int pixelSize = index % 3 == 0 ? 3 : 2;
                graphics.m_280509_(Math.round(x) - pixelSize / 2, Math.round(y) - pixelSize / 2,
                        Math.round(x) + pixelSize / 2 + 1, Math.round(y) + pixelSize / 2 + 1, color);
            }
        } finally {
            graphics.m_280168_().m_85849_();
        }
    }

    /**
     * Fills a disc of the core radius with horizontal one-pixel rows; each row's half width is the
     * floor of sqrt(r squared minus y squared). For radius 9 the middle row spans 19 pixels and
     * the top and bottom rows 1 pixel. The radius is at least 1, so a zero core still draws a
     * small cross of pixels.
     */
    private static void renderBlackHoleFallback(GuiGraphics graphics, BlackHole hole, float z) {
        int radius = Math.max(1, Math.round(hole.coreRadius));
        int centerX = Math.round(hole.centerX);
        int centerY = Math.round(hole.centerY);
        graphics.m_280168_().m_85836_();
        try {
            graphics.m_280168_().m_252880_(0.0F, 0.0F, z);
            for (int y = -radius; y <= radius; y++) {
                int halfWidth = (int) Math.floor(Math.sqrt(Math.max(0.0, radius * radius - y * y)));
                graphics.m_280509_(centerX - halfWidth, centerY + y, centerX + halfWidth + 1, centerY + y + 1, 0xFF000000);
            }
        } finally {
            graphics.m_280168_().m_85849_();
        }
    }

    /**
     * Darkening gradient between the background and the text; the destruction veil is stronger,
     * with top and bottom alphas of 0x36 and 0x5A against 0x16 and 0x2A for nullification.
     */
    private static void renderReadabilityVeil(GuiGraphics graphics, Panel panel, boolean nullification, float z) {
        int top = nullification ? 0x16000000 : 0x36000000;
        int bottom = nullification ? 0x2A000000 : 0x5A000000;
        graphics.m_280168_().m_85836_();
        try {
            graphics.m_280168_().m_252880_(0.0F, 0.0F, z);
            graphics.m_280024_(panel.left, panel.top, panel.right(), panel.bottom(), top, bottom);
        } finally {
            graphics.m_280168_().m_85849_();
        }
    }

    /**
     * One-pixel strong outline on all four edges plus two soft lines inset 2 pixels at top and
     * bottom. The soft lines keep softBase's RGB but take an alpha pulsing between 62 and 92 with
     * a period of about 7 seconds; they are skipped when the panel is 8 pixels or smaller in
     * either direction.
     */
    private static void renderBorder(GuiGraphics graphics, Panel panel, boolean nullification, float seconds, float z) {
        int strong = nullification ? NULL_BORDER : DESTRUCTION_BORDER;
        int softBase = nullification ? NULL_BORDER_SOFT : DESTRUCTION_BORDER_SOFT;
        int alpha = 62 + Math.round(30.0F * (0.5F + 0.5F * (float) Math.sin(seconds * 0.9F)));
        int soft = (alpha << 24) | (softBase & 0x00FFFFFF);

        graphics.m_280168_().m_85836_();
        try {
            graphics.m_280168_().m_252880_(0.0F, 0.0F, z);
            int right = panel.right();
            int bottom = panel.bottom();
            graphics.m_280509_(panel.left, panel.top, right, panel.top + 1, strong);
            graphics.m_280509_(panel.left, bottom - 1, right, bottom, strong);
            graphics.m_280509_(panel.left, panel.top, panel.left + 1, bottom, strong);
            graphics.m_280509_(right - 1, panel.top, right, bottom, strong);
            if (panel.width > 8 && panel.height > 8) {
                graphics.m_280509_(panel.left + 2, panel.top + 2, right - 2, panel.top + 3, soft);
                graphics.m_280509_(panel.left + 2, bottom - 3, right - 2, bottom - 2, soft);
            }
        } finally {
            graphics.m_280168_().m_85849_();
        }
    }

    /**
     * Null stacks are rejected before any call on them, and the stack's item must be a
     * NullifierSwordItem.
     */
    private static boolean isNullifier(ItemStack stack) {
        return stack != null && !stack.m_41619_() && stack.m_41720_() instanceof NullifierSwordItem;
    }

    /**
     * Widest component in pixels, or 0 for an empty list.
     */
    private static int calculateWidth(List<ClientTooltipComponent> components, Font font) {
        int width = 0;
        for (ClientTooltipComponent component : components) {
            width = Math.max(width, component.m_142069_(font));
        }
        return width;
    }

    /**
     * Starts at -2 when there is exactly one component, otherwise 0, then adds every component
     * height: a single 10-pixel line gives 8, three such lines give 30. A total of 0 or less makes
     * the handler leave the tooltip alone.
     */
    private static int calculateHeight(List<ClientTooltipComponent> components) {
        int height = components.size() == 1 ? -2 : 0;
        for (ClientTooltipComponent component : components) {
            height += component.m_142103_();
        }
        return height;
    }

    /**
     * Seconds from the nanoTime origin, which is arbitrary, so the value only serves as an
     * animation phase.
     */
    private static float nowSeconds() {
        return System.nanoTime() / 1_000_000_000.0F;
    }

    /**
     * Blends red, green and blue separately with amount clamped to 0 to 1; input alphas are
     * ignored and the result is always fully opaque.
     */
    private static int mixRgb(int from, int to, float amount) {
        amount = Mth.m_14036_(amount, 0.0F, 1.0F);
        int r = Math.round(Mth.m_14179_(amount, (from >> 16) & 0xFF, (to >> 16) & 0xFF));
        int g = Math.round(Mth.m_14179_(amount, (from >> 8) & 0xFF, (to >> 8) & 0xFF));
        int b = Math.round(Mth.m_14179_(amount, from & 0xFF, to & 0xFF));
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * Smoothstep 3v squared minus 2v cubed on a clamped input: 0 at 0, 0.5 at 0.5 and 1 at 1, with
     * flat ends so transitions start and stop gently.
     */
    private static float smoothstep01(float value) {
        value = Mth.m_14036_(value, 0.0F, 1.0F);
        return value * value * (3.0F - 2.0F * value);
    }

    /**
     * Panel rectangle in screen pixels; right() and bottom() are exclusive edges, as used by the
     * fills and the region call.
     */
    private record Panel(int left, int top, int width, int height) {
        int right() {
            return left + width;
        }

        int bottom() {
            return top + height;
        }
    }

    /**
     * Hole geometry in screen coordinates. none() is a zero-radius hole at the origin with lens
     * radius 1, used where no hole is wanted.
     */
    private record BlackHole(float centerX, float centerY, float coreRadius, float lensRadius) {
        static BlackHole none() {
            return new BlackHole(0.0F, 0.0F, 0.0F, 1.0F);
        }

        /**
         * The core radius is 17 percent and the lens radius 34 percent of the panel's shorter
         * side; the center sits 52 percent down and swings across on a sine with a period of about
         * 22.4 seconds. For a 110 by 54 panel the core is 9.18, the lens 18.36, and the center x
         * stays between left + 8.63 and right - 8.63.
         */
        static BlackHole forPanel(Panel panel, float seconds) {
            float shortSide = Math.min(panel.width, panel.height);
            float coreRadius = shortSide * 0.17F;
            float travel = 0.5F + 0.5F * (float) Math.sin(seconds * 0.28F);
            float minCenterX = panel.left + coreRadius * 0.94F;
            float maxCenterX = panel.right() - coreRadius * 0.94F;
            float centerX = Mth.m_14179_(travel, minCenterX, maxCenterX);
            float centerY = panel.top + panel.height * 0.52F;
            return new BlackHole(centerX, centerY, coreRadius, shortSide * 0.34F);
        }

        /**
         * Converts to panel-local coordinates for the shader passes.
         */
        float localX(Panel panel) {
            return centerX - panel.left;
        }

        float localY(Panel panel) {
            return centerY - panel.top;
        }
    }

    /**
     * Holds one code point with its style so it can be measured, moved and rotated separately;
     * Character.toChars covers code points that need a surrogate pair.
     */
    private record Glyph(int codePoint, Style style) {
        FormattedCharSequence asSequence() {
            String character = new String(Character.toChars(codePoint));
            return FormattedCharSequence.m_13714_(character, style.m_178524_(false));
        }

        FormattedCharSequence asSequence(int color) {
            String character = new String(Character.toChars(codePoint));
            Style readableColor = style.m_178520_(color).m_178524_(false);
            return FormattedCharSequence.m_13714_(character, readableColor);
        }
    }

    /**
     * A text line's index and its vertical center, as used by TextWarpField.
     */
    private record WarpLane(int lineIndex, float baseCenterY) {
    }

    /**
     * Computes bent y positions for text lines near the hole while keeping lines apart and out of
     * a protected disc around the core. The NONE instance and any field built from a tooltip with
     * no text lines are disabled and give zero influence.
     */
    private static final class TextWarpField {
        private static final TextWarpField NONE = new TextWarpField(List.of(), BlackHole.none(), 1.0F, true);

        private final List<WarpLane> lanes;
        private final BlackHole hole;
        private final float lineHeight;
        private final boolean disabled;

        private TextWarpField(List<WarpLane> lanes, BlackHole hole, float lineHeight, boolean disabled) {
            this.lanes = lanes;
            this.hole = hole;
            this.lineHeight = lineHeight;
            this.disabled = disabled;
        }

        static TextWarpField none() {
            return NONE;
        }

        /**
         * Walks the components with the same y steps as the drawing loops and records a lane at
         * the middle of each text component; non-text components advance y but get no lane.
         */
        static TextWarpField forTooltip(List<ClientTooltipComponent> components,
                                        int contentY,
                                        Font font,
                                        BlackHole hole) {
            List<WarpLane> lanes = new ArrayList<>();
            int lineY = contentY;
            for (int lineIndex = 0; lineIndex < components.size(); lineIndex++) {
                ClientTooltipComponent component = components.get(lineIndex);
                if (component instanceof ClientTextTooltip) {
                    lanes.add(new WarpLane(lineIndex, lineY + font.lineHeight * 0.5F));
                }
                lineY += component.m_142103_() + (lineIndex == 0 ? 2 : 0);
            }
            return new TextWarpField(lanes, hole, font.lineHeight, lanes.isEmpty());
        }

        /**
         * Product of a horizontal falloff, 1 at the hole's x and 0 beyond 1.28 lens radii along a
         * smoothstep, and a vertical exponential decay with scale 0.62 core radii. With core 9.18,
         * a lane 5.69 px from the center at the hole's x gets about 0.37.
         */
        float influence(int lineIndex, float x) {
            WarpLane lane = lane(lineIndex);
            if (disabled || lane == null) {
                return 0.0F;
            }

            float horizontalReach = Math.max(1.0F, hole.lensRadius * 1.28F);
            float horizontal = 1.0F - smoothstep01(Mth.m_14036_(
                    Math.abs(x - hole.centerX) / horizontalReach,
                    0.0F,
                    1.0F
            ));
            float verticalReach = Math.max(1.0F, hole.coreRadius * 0.62F);
            float vertical = (float) Math.exp(-Math.abs(lane.baseCenterY - hole.centerY) / verticalReach);
            return horizontal * vertical;
        }

        /**
         * Resolves every lane at once for this x so lanes can push each other, then returns the
         * target's height; a line with no lane yields 0. Desired bent heights are set first and
         * three sweeps then enforce the spacing and disc rules.
         */
        float resolvedCenterY(int lineIndex, float x) {
            WarpLane target = lane(lineIndex);
            if (disabled || target == null) {
                return target == null ? 0.0F : target.baseCenterY;
            }

            float[] resolved = new float[lanes.size()];
            float spacing = lineHeight + 1.75F;
            for (int index = 0; index < resolved.length; index++) {
                resolved[index] = desiredCenterY(lanes.get(index), x);
            }

            // Bottom-up sweep: lanes above the hole are capped at the top of the protected disc,
            // and any lane above that crowds within spacing (lineHeight + 1.75, so 10.75 px for
            // lineHeight 9) is pushed up.
            for (int index = resolved.length - 1; index >= 0; index--) {
                WarpLane lane = lanes.get(index);
                resolved[index] = Math.min(resolved[index], upperCoreBound(lane, x));
                if (index > 0 && resolved[index - 1] > resolved[index] - spacing) {
                    resolved[index - 1] = resolved[index] - spacing;
                }
            }

            // Top-down sweep: lanes below the hole are pushed down to the bottom of the disc, and
            // crowded lanes beneath them are pushed further down.
            for (int index = 0; index < resolved.length; index++) {
                WarpLane lane = lanes.get(index);
                resolved[index] = Math.max(resolved[index], lowerCoreBound(lane, x));
                if (index + 1 < resolved.length && resolved[index + 1] < resolved[index] + spacing) {
                    resolved[index + 1] = resolved[index] + spacing;
                }
            }

            // Repeats the first sweep because the downward sweep can push an upper-side lane back
            // past its cap.
            for (int index = resolved.length - 1; index >= 0; index--) {
                WarpLane lane = lanes.get(index);
                resolved[index] = Math.min(resolved[index], upperCoreBound(lane, x));
                if (index > 0 && resolved[index - 1] > resolved[index] - spacing) {
                    resolved[index - 1] = resolved[index] - spacing;
                }
            }

            for (int index = 0; index < lanes.size(); index++) {
                if (lanes.get(index).lineIndex() == lineIndex) {
                    return resolved[index];
                }
            }
            return target.baseCenterY;
        }

        /**
         * Moves the lane away from the hole on its own side by up to maxBend times influence; with
         * core 9.18 and lineHeight 9 maxBend is 8.47 px.
         */
        private float desiredCenterY(WarpLane lane, float x) {
            float side = sideOf(lane);
            float maxBend = hole.coreRadius * 0.58F + lineHeight * 0.35F;
            return lane.baseCenterY + side * maxBend * influence(lane.lineIndex(), x);
        }

        /**
         * Only lanes above the hole get a finite cap, the top edge of the protected disc at this
         * x; outside the disc there is no cap.
         */
        private float upperCoreBound(WarpLane lane, float x) {
            if (disabled || sideOf(lane) >= 0.0F) {
                return Float.POSITIVE_INFINITY;
            }
            float verticalHalf = coreVerticalHalfWidth(x);
            return verticalHalf < 0.0F ? Float.POSITIVE_INFINITY : hole.centerY - verticalHalf;
        }

        private float lowerCoreBound(WarpLane lane, float x) {
            if (disabled || sideOf(lane) <= 0.0F) {
                return Float.NEGATIVE_INFINITY;
            }
            float verticalHalf = coreVerticalHalfWidth(x);
            return verticalHalf < 0.0F ? Float.NEGATIVE_INFINITY : hole.centerY + verticalHalf;
        }

        /**
         * Half height of a protected disc of radius core plus 0.92 line heights at horizontal
         * distance dx, or -1 when x lies outside it. With core 9.18 and lineHeight 9 the radius is
         * 17.46, which is also the half height at dx 0.
         */
        private float coreVerticalHalfWidth(float x) {
            float protectedRadius = hole.coreRadius + lineHeight * 0.92F;
            float dx = Math.abs(x - hole.centerX);
            if (dx >= protectedRadius) {
                return -1.0F;
            }
            return (float) Math.sqrt(protectedRadius * protectedRadius - dx * dx);
        }

        /**
         * Returns -1 above the hole and +1 below. A lane within 0.25 px of the center is placed by
         * comparing its line index with that of the middle lane in the list, so earlier lines go
         * up.
         */
        private float sideOf(WarpLane lane) {
            float dy = lane.baseCenterY - hole.centerY;
            if (Math.abs(dy) >= 0.25F) {
                return Math.signum(dy);
            }
            return lane.lineIndex() < lanes.get(lanes.size() / 2).lineIndex() ? -1.0F : 1.0F;
        }

        /**
         * Linear search that returns null when the line has no lane.
         */
        private WarpLane lane(int lineIndex) {
            for (WarpLane lane : lanes) {
                if (lane.lineIndex() == lineIndex) {
                    return lane;
                }
            }
            return null;
        }
    }
}
