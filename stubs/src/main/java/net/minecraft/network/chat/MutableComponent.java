// Stand-in for Minecraft's MutableComponent: text, translation key and arguments.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String key;
    private final String text;
    private final List<Object> args;
    private final List<ChatFormatting> formats = new ArrayList<>();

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

    public List<ChatFormatting> formats() {
        return formats;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        formats.add(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... added) {
        formats.addAll(List.of(added));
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
