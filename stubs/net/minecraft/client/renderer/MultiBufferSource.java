// Stand-in (stubs/) for Minecraft's vertex buffers: draw calls print at once, so there is nothing to flush.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void m_109911_() {}
    }
}
