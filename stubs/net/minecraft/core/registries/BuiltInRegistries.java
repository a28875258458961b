// Stand-in (stubs/) for Minecraft's built-in registries, holding a few vanilla items and mounts.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>();
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>();

    static {
        // Only these six items are registered, so a lookup of any other vanilla item id comes back
        // empty.
        for (String id : new String[] {"apple", "carrot", "gold_ingot", "diamond", "saddle", "wheat"}) {
            f_257033_.register(id, new Item(id));
        }
        String[][] mounts = {{"horse", "0.225"}, {"donkey", "0.175"}, {"camel", "0.09"}, {"pig", "0.25"},
                {"strider", "0.175"}, {"dolphin", "1.2"}, {"parrot", "0.2"}};
        for (String[] mount : mounts) {
            f_256780_.register(mount[0], new EntityType<>("minecraft:" + mount[0], Double.parseDouble(mount[1])));
        }
    }
}
