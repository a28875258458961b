// Stand-in (stubs/) for the game client: the open screen, the player and its level, the font and
// the GUI size; in process, the client and the server share the player.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Setting a screen here does not tell the old screen it was removed, as the game does, and each
 * change is printed to standard output.
 */
public class Minecraft {
    private static Minecraft instance;

    public Screen f_91080_;
    public final ServerPlayer f_91074_;
    public final Level f_91073_;
    public final Font f_91062_ = new Font();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private int width = 640;
    private int height = 480;

    public Minecraft(ServerPlayer player) {
        instance = this;
        this.f_91074_ = player;
        this.f_91073_ = player.m_9236_();
    }

    public static Minecraft m_91087_() { return instance; }

    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, width, height);
        System.out.println(screen == null ? "screen closed" : "screen " + screen.getClass().getSimpleName());
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (f_91080_ != null) f_91080_.m_6575_(this, width, height);
    }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    public RenderBuffers m_91269_() { return renderBuffers; }
}
