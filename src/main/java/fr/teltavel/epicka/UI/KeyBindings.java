/*
 * Declares two key mappings, registers them through the mod-bus event, and polls them on each
 * client tick from the nested ForgeEvents class, which Epicka puts on the Forge bus. The menu key
 * opens a new UIMenu, while the quick-mount key only sends a request and leaves the choice of
 * mount to the server.
 */
package fr.teltavel.epicka.UI;

import fr.teltavel.epicka.network.PacketQuickMountRequest;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

// The mod's two keys: M opens the mount menu, R summons the last mount again.
@OnlyIn(Dist.CLIENT)
public class KeyBindings {
    public static final KeyMapping OPEN_MENU = new KeyMapping("key.epicka.open_menu", GLFW.GLFW_KEY_M, "key.categories.epicka");
    public static final KeyMapping QUICK_MOUNT = new KeyMapping("key.epicka.quick_mount", GLFW.GLFW_KEY_R, "key.categories.epicka");

    // Mod bus
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Only mappings registered in this event appear in the controls screen and can be rebound.
        event.register(OPEN_MENU);
        event.register(QUICK_MOUNT);
    }

    // Forge bus
    public static class ForgeEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            while (OPEN_MENU.m_90859_()) {
                Minecraft.m_91087_().m_91152_(new UIMenu());
            }
            while (QUICK_MOUNT.m_90859_()) {
                // The tests show the server then picking the last summoned mount and refusing a
                // second summon within its cooldown.
                PacketQuickMountRequest.send();
            }
        }
    }
}
