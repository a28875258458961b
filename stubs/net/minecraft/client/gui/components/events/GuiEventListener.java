// Stand-in (stubs/) for Minecraft's input listener: by default an event is not taken.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    default boolean m_6348_(double mouseX, double mouseY, int button) { return false; }

    default boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    default boolean m_7933_(int key, int scanCode, int modifiers) { return false; }

    default boolean m_5534_(char character, int modifiers) { return false; }

    default boolean m_5953_(double mouseX, double mouseY) { return false; }

    default void m_93692_(boolean focused) {}
}
