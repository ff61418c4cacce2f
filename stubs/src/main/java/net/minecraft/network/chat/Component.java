// Stand-in for Minecraft's Component: literal or translatable text.
package net.minecraft.network.chat;

public interface Component {
    /** The translation key, or null for literal text. */
    String key();

    String m_14918_();

    default String getString() {
        return m_14918_();
    }

    default net.minecraft.util.FormattedCharSequence m_7532_() {
        return net.minecraft.util.FormattedCharSequence.m_13714_(m_14918_(), Style.f_131099_);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(null, text);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, key);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, key, args);
    }
}
