// Stand-in (stubs/) for Minecraft's screen base: widgets, focus, and input handed to children as in
// the game (a click goes to the first child that takes it, which becomes focused; typed characters
// and keys go to the focused child; Escape closes the screen).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * Scrolling is not passed on to the child under the mouse here, and keys get no Tab navigation,
 * unlike the game.
 */
public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    protected final List<Renderable> f_169369_ = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) { this.f_96539_ = title; }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {}

    protected void m_169413_() {
        f_169369_.clear();
        children.clear();
        focused = null;
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        f_169369_.add(widget);
        children.add(widget);
        return widget;
    }

    public List<? extends GuiEventListener> m_6702_() { return children; }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : f_169369_) renderable.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    /**
     * The game fills a gradient from this colour to a more opaque one; here the fill is flat.
     */
    public void m_280273_(GuiGraphics gui) { gui.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    public void m_7379_() { f_96541_.m_91152_(null); }

    public boolean m_7043_() { return true; }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                if (focused != null) focused.m_93692_(false);
                focused = child;
                child.m_93692_(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children) {
            if (child.m_5953_(mouseX, mouseY)) return child.m_6348_(mouseX, mouseY, button);
        }
        return false;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Escape closes the screen here whatever m_7043_ returns, where the game closes only when
        // it returns true.
        if (key == 256) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char character, int modifiers) { return focused != null && focused.m_5534_(character, modifiers); }
}
