// Stand-in for Minecraft's FormattedCharSequence: styled code points, one at a time.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean m_13731_(FormattedCharSink sink);

    static FormattedCharSequence m_13714_(String text, Style style) {
        return sink -> {
            int index = 0;
            for (int codePoint : text.codePoints().toArray()) {
                // Index counts code points; vanilla passes the UTF-16 char offset.
                if (!sink.m_6411_(index++, style, codePoint)) {
                    return false;
                }
            }
            return true;
        };
    }
}
