// Stand-in (stubs/) for Minecraft's text components: plain text with a style.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    Style m_7383_();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, Style.f_131099_); }

    static MutableComponent m_237119_() { return m_237113_(""); }
}
