// Stand-in (stubs/) for Minecraft's attribute list: movement speed only.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22279_ = new Attribute();
}
