// Stand-in for Mojang's DefaultVertexFormat.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    /**
     * These formats hold no elements, unlike Minecraft's.
     */
    public static final VertexFormat f_85815_ = new VertexFormat();
    public static final VertexFormat f_85817_ = new VertexFormat();
    public static final VertexFormat f_85819_ = new VertexFormat();

    private DefaultVertexFormat() {
    }
}
