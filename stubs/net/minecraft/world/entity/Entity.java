// Stand-in (stubs/) for Minecraft's entities: type, level, position, rotation, custom name,
// vehicle and the last NBT loaded.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Component customName;
    private Entity vehicle;
    private CompoundTag tag;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public enum RemovalReason { DISCARDED }

    public UUID m_20148_() { return uuid; }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public float m_146908_() { return yRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public float m_146909_() { return xRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_142687_(RemovalReason reason) { level.entities.remove(this); }

    /**
     * This only keeps the tag for toString, while Minecraft's load reads position, rotation and
     * other fields from it.
     */
    public void m_20258_(CompoundTag tag) { this.tag = tag; }

    public void m_6593_(Component name) { this.customName = name; }

    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(type.id); }

    /**
     * This always succeeds and prints, while Minecraft's version can refuse and return false.
     */
    public boolean m_20329_(Entity vehicle) {
        this.vehicle = vehicle;
        System.out.println(m_7755_().getString() + " rides " + vehicle);
        return true;
    }

    @Override
    public String toString() {
        return type.id + (customName != null ? " \"" + customName.getString() + "\"" : "")
                + String.format(" at %.1f %.1f %.1f", x, y, z) + (tag != null ? " nbt " + tag : "");
    }
}
