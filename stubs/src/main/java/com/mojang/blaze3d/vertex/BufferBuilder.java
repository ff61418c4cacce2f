// Stand-in for Mojang's BufferBuilder: takes vertices and counts them; nothing is drawn.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private int vertices;
    private int building;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        building = 0;
    }

    /**
     * The result holds only a vertex count, without the vertex data Minecraft's buffer returns.
     */
    public RenderedBuffer m_231175_() {
        RenderedBuffer rendered = new RenderedBuffer(building);
        building = 0;
        return rendered;
    }

    /** Every vertex this builder has been given. */
    public int vertices() {
        return vertices;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    @Override
    public void m_5752_() {
        vertices++;
        building++;
    }

    public record RenderedBuffer(int vertexCount) {
    }
}
