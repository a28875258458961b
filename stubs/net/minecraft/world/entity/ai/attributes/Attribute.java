// Stand-in (stubs/) for Minecraft's attribute kinds.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {}
