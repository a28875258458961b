// Stand-in (stubs/) for the narrator's output; the stand-in has no narrator.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {}
