// Stand-in for Minecraft's MutableComponent: text, translation key and arguments.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String key;
    private final String text;
    private final List<Object> args;

    MutableComponent(String key, String text, Object... args) {
        this.key = key;
        this.text = text;
        this.args = List.of(args);
    }

    @Override
    public String key() {
        return key;
    }

    public List<Object> args() {
        return args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... added) {
        return this;
    }

    /** The literal text, or the key followed by its arguments; the stand-in loads no language. */
    @Override
    public String m_14918_() {
        if (args.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder(text);
        for (Object arg : args) {
            out.append(' ').append(arg instanceof Component c ? c.m_14918_() : arg);
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return m_14918_();
    }
}
