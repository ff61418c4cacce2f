// Stand-in for Minecraft's Style: a colour and italics.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

public record Style(@Nullable Integer color, boolean italic) {
    public static final Style f_131099_ = new Style(null, false);

    public Style m_178520_(int rgb) {
        return new Style(rgb, italic);
    }

    public Style m_178524_(boolean value) {
        return new Style(color, value);
    }
}
