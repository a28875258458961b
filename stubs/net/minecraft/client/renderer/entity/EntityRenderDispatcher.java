// Stand-in (stubs/) for the entity renderer: prints the entity with its place, scale and
// turn on screen.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import org.joml.Vector3f;

public class EntityRenderDispatcher {
    private boolean renderShadow = true;

    public void m_114468_(boolean renderShadow) { this.renderShadow = renderShadow; }

    public void m_114384_(Entity entity, double x, double y, double z, float yRot, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        Vector3f at = pose.last().getTranslation(new Vector3f()).add((float) x, (float) y, (float) z);
        float scale = pose.last().getScale(new Vector3f()).x;
        System.out.printf("preview %s on screen %.0f,%.0f scale %.0f turned %.1f,%.1f%s%n", entity, at.x, at.y, scale,
                entity.m_146908_(), entity.m_146909_(), renderShadow ? " shadow" : "");
    }
}
