// Stand-in for Mojang's InputConstants: key types and keys by code.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    private InputConstants() {
    }

    /** isKeyDown: whether a key mapping on that key is held. */
    public static boolean m_84830_(long window, int key) {
        return net.minecraft.client.Minecraft.m_91087_().keyMappings().stream()
                .anyMatch(mapping -> mapping.getKey().m_84873_() == key && mapping.m_90857_());
    }

    public enum Type {
        KEYSYM, MOUSE;

        public Key m_84895_(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type m_84868_, int m_84873_) {
        public Component m_84875_() {
            return Component.m_237113_(m_84868_ == Type.MOUSE ? "Mouse " + m_84873_ : keyName(m_84873_));
        }

        private static String keyName(int code) {
            return code >= 32 && code < 97 ? String.valueOf((char) code) : "key." + code;
        }
    }
}
