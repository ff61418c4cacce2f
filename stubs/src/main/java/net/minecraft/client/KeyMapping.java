// Stand-in for Minecraft's KeyMapping: a named key whose state the stand-in's input sets.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final String name;
    private InputConstants.Key key;
    private boolean down;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.m_84895_(keyCode);
    }

    /** resetMapping: the key-to-mapping table is rebuilt; the stand-in reads keys straight off the mappings. */
    public static void m_90854_() {
    }

    public String m_90860_() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public void m_90848_(InputConstants.Key newKey) {
        key = newKey;
    }

    public Component m_90863_() {
        return key.m_84875_();
    }

    public boolean m_90857_() {
        return down;
    }

    public void m_7249_(boolean value) {
        down = value;
    }
}
