// Stand-in (stubs/) for the server's player: name, UUID, inventory; chat messages are printed.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;

public class ServerPlayer extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();

    public ServerPlayer(Level level, String name, UUID uuid) {
        super(new EntityType<>("minecraft:player", 0.1), level);
        this.name = name;
        this.uuid = uuid;
    }

    public Inventory m_150109_() { return inventory; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    /**
     * Prints the text and colour to standard output, where Minecraft's method sends the message to
     * the player's client.
     */
    public void m_213846_(Component message) {
        Integer color = message.m_7383_().color();
        System.out.println("chat " + message.getString() + (color != null ? String.format(" #%06X", color) : ""));
    }
}
