// Stand-in (stubs/) for Minecraft's key bindings: a press of a registered mapping's key counts a click.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final int key;
    private int clickCount;

    public KeyMapping(String name, int key, String category) { this.key = key; }

    /**
     * Every mapping bound to this key counts the press; in the game only one mapping does.
     */
    public static void click(int key) {
        for (KeyMapping mapping : REGISTERED) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
