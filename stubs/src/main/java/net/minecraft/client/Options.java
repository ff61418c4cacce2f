// Stand-in for Minecraft's Options.
package net.minecraft.client;

public class Options {
    public void m_92169_() {
    }
}
