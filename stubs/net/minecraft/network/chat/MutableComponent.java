// Stand-in (stubs/) for Minecraft's mutable text component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private Style style;

    MutableComponent(String text, Style style) {
        this.text = text;
        this.style = style;
    }

    public MutableComponent m_130948_(Style style) { this.style = style; return this; }

    /**
     * Only the colour is applied; the game also applies bold, italic and such.
     */
    public MutableComponent m_130940_(ChatFormatting format) { return m_130948_(style.m_178520_(format.color)); }

    @Override
    public String getString() { return text; }

    @Override
    public Style m_7383_() { return style; }
}
