// Stand-in for Minecraft's Options.
package net.minecraft.client;

public class Options {
    private final OptionInstance<CloudStatus> cloudStatus = new OptionInstance<>(CloudStatus.FANCY);

    public OptionInstance<CloudStatus> m_232050_() {
        return cloudStatus;
    }

    /**
     * Writes nothing here, unlike the game's save, which stores the options on disk.
     */
    public void m_92169_() {
    }
}
