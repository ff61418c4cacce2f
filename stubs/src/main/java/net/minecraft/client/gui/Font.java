// Stand-in for Minecraft's Font: 6 pixels a character, 9 a line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;

    public int m_92895_(String text) {
        // Every code point counts 6 pixels here, whereas the game's Font adds up each glyph's own
        // width.
        return text.codePointCount(0, text.length()) * 6;
    }

    public int m_92852_(Component text) {
        return m_92895_(text.m_14918_());
    }

    public int m_92724_(FormattedCharSequence text) {
        int[] width = {0};
        text.m_13731_((index, style, codePoint) -> {
            width[0] += 6;
            return true;
        });
        return width[0];
    }
}
