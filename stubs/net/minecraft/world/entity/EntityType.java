// Stand-in (stubs/) for Minecraft's entity types: each registered type makes a living entity with
// its vanilla base speed.
package net.minecraft.world.entity;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public final String id;
    public final double speed;

    public EntityType(String id, double speed) {
        this.id = id;
        this.speed = speed;
    }

    public static Optional<EntityType<?>> m_20632_(String id) { return BuiltInRegistries.f_256780_.m_6612_(ResourceLocation.m_135820_(id)); }

    @SuppressWarnings("unchecked")
    public T m_20615_(Level level) { return (T) new LivingEntity(this, level); }
}
