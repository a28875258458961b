// Stand-in (stubs/) for Minecraft's drawing context: each draw call prints one line. A text's style
// colour takes the place of the colour given, and a colour with no alpha is drawn opaque, as in the game.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("fill %d,%d %d,%d #%08X%n", x1, y1, x2, y2, color);
    }

    /**
     * The texture offsets and texture size are ignored here; the game samples the texture with
     * them.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        System.out.printf("blit %s %d,%d %dx%d%n", texture, x, y, width, height);
    }

    public void m_280488_(Font font, String text, int x, int y, int color) { drawText(text, x, y, color); }

    public void m_280430_(Font font, Component text, int x, int y, int color) {
        Integer styleColor = text.m_7383_().color();
        drawText(text.getString(), x, y, styleColor != null ? color & 0xFF000000 | styleColor : color);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) { m_280488_(font, text, x - font.m_92895_(text) / 2, y, color); }

    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280430_(font, text, x - font.m_92852_(text) / 2, y, color); }

    public void m_280557_(Font font, Component text, int x, int y) {
        System.out.printf("tooltip \"%s\" %d,%d%n", text.getString(), x, y);
    }

    private void drawText(String text, int x, int y, int color) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        System.out.printf("text \"%s\" %d,%d #%08X%n", text, x, y, color);
    }
}
