// Stand-in for Minecraft's RenderBuffers: the frame's buffer source.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }

    /** A fresh buffer source for a new frame. */
    public void newFrame() {
        bufferSource = new MultiBufferSource.BufferSource();
    }
}
