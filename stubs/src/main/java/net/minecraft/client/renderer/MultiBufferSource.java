// Stand-in for Minecraft's MultiBufferSource: as in the game, render types share one builder, and
// asking for another type ends the last type's batch; each ended batch's vertices are counted.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final BufferBuilder builder = new BufferBuilder();
        private final Map<RenderType, Integer> drawn = new HashMap<>();
        private RenderType last;

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            if (!type.equals(last)) {
                m_109911_();
                builder.m_166779_(null, null);
                last = type;
            }
            return builder;
        }

        public void m_109911_() {
            if (last != null) {
                m_109912_(last);
            }
        }

        public void m_109912_(RenderType type) {
            if (type.equals(last)) {
                drawn.merge(type, builder.m_231175_().vertexCount(), Integer::sum);
                last = null;
            }
        }

        /** Every vertex given to the builder. */
        public int vertices() {
            return builder.vertices();
        }

        /** The vertices of the ended batches of one render type. */
        public int drawn(RenderType type) {
            return drawn.getOrDefault(type, 0);
        }
    }
}
