// Stand-in for Mojang's Window: a fixed GUI size and no native window.
package com.mojang.blaze3d.platform;

public class Window {
    public long m_85439_() {
        return 0L;
    }

    public int m_85445_() {
        return 427;
    }

    public int m_85446_() {
        return 240;
    }
}
