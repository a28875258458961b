// Stand-in (stubs/) for Minecraft's items: the name is the id's path in words ("gold_ingot" is
// "Gold Ingot"), as the English language file gives it.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.network.chat.Component;

public class Item {
    private final String name;

    public Item(String path) {
        this.name = Arrays.stream(path.split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" "));
    }

    public Component m_41466_() { return Component.m_237113_(name); }
}
