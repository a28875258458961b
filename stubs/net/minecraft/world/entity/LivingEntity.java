// Stand-in (stubs/) for Minecraft's living entities: the movement speed attribute.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final AttributeInstance speed;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.speed = new AttributeInstance(type.speed);
    }

    /**
     * Any attribute but movement speed gives null here, unlike Minecraft's full attribute map.
     */
    public AttributeInstance m_21051_(Attribute attribute) { return attribute == Attributes.f_22279_ ? speed : null; }

    @Override
    public String toString() { return super.toString() + String.format(" speed %.4f", speed.m_22115_()); }
}
