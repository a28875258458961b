// Stand-in (stubs/) for Minecraft's chat colours.
package net.minecraft;

public enum ChatFormatting {
    RED(0xFF5555);

    public final int color;

    ChatFormatting(int color) { this.color = color; }
}
