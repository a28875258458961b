// Stand-in (stubs/) for Minecraft's text field: when focused, typed characters are added at the end
// and backspace takes the last one away; each change goes to the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private int textColor = 0xE0E0E0;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String m_94155_() { return value; }

    public void m_94199_(int maxLength) { this.maxLength = maxLength; }

    public void m_94182_(boolean bordered) { this.bordered = bordered; }

    public void m_94194_(boolean visible) { this.f_93624_ = visible; }

    public void m_94202_(int color) { this.textColor = color; }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    private void setValue(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        if (!f_93624_ || !m_93696_()) return false;
        // The game inserts at the cursor and rejects characters not allowed in chat; this stub
        // appends any character at the end.
        if (value.length() < maxLength) setValue(value + character);
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Backspace is the only key handled here; the game's box also moves the cursor, deletes
        // forward and handles selection.
        if (!f_93624_ || !m_93696_() || key != 259 || value.isEmpty()) return false;
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        if (bordered) gui.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        if (bordered) gui.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        if (!value.isEmpty()) gui.m_280488_(font, font.m_92834_(value, f_93618_ - 8), x + 4, y + (f_93619_ - 8) / 2, textColor);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {}
}
