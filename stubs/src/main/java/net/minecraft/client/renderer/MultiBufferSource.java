// Stand-in for Minecraft's MultiBufferSource: a counting buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new BufferBuilder());
        }

        public void m_109911_() {
        }

        public void m_109912_(RenderType type) {
        }

        /** Every vertex given to any of the buffers. */
        public int vertices() {
            return buffers.values().stream().mapToInt(BufferBuilder::vertices).sum();
        }
    }
}
