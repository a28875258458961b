// Stand-in (stubs/) for Minecraft's level: keeps the entities added to it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;

public class Level {
    public final List<Entity> entities = new ArrayList<>();

    /**
     * Always accepts; Minecraft can refuse.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        System.out.println("spawn " + entity);
        return true;
    }
}
