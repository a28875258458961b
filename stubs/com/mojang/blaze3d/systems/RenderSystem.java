// Stand-in (stubs/) for the render state: blending has no effect on printed draw calls.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {}

    public static void disableBlend() {}
}
