/*
 * Runs on the server when a ride is requested. It finds the named mount in the player's cached
 * file and refuses it when it is missing, disabled, of an unknown entity type or unaffordable.
 * Otherwise it takes the cost, builds the entity, spawns it at the player and seats the player on
 * it. Each refusal sends a red chat line and returns before anything is spawned or taken. On
 * success the mount's name becomes lastSummonedMount and the file is saved.
 */
package fr.teltavel.epicka.entity;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// Summons a player's mount, as named in the player's file, and seats the player on it.
public class MountController {

    public static void summonMount(ServerPlayer player, String mountName) {
        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.m_20148_());
        // A player with no file gets the same refusal as a mount missing from the file.
        JsonPlayer.MountConfig mount = cfg == null ? null : cfg.mounts.get(mountName);
        if (mount == null || !mount.enable) {
            tell(player, "The mount '" + mountName + "' is not available.");
            return;
        }

        EntityType<?> type = mount.entityId == null ? null : EntityType.m_20632_(mount.entityId).orElse(null);
        // The entity is not in the world until it is added further down, so returning before that
        // point leaves nothing behind.
        Entity entity = type == null ? null : type.m_20615_(player.m_9236_());
        if (entity == null) {
            tell(player, "The mount '" + mountName + "' has an unknown entity: " + mount.entityId);
            return;
        }

        // The cost is checked in full before anything is taken.
        if (mount.costItem != null && !mount.costItem.isEmpty() && mount.costAmount > 0) {
            // An id the registry lacks, such as mymod:feather, gives a null item: no slot matches,
            // owned stays 0, and the summon is refused with the raw id as the item name. The
            // removal loop is therefore reached only with a non-null item.
            Item item = BuiltInRegistries.f_257033_.m_6612_(ResourceLocation.m_135820_(mount.costItem)).orElse(null);
            Inventory inventory = player.m_150109_();
            int owned = 0;
            for (int i = 0; i < inventory.m_6643_(); i++) {
                ItemStack stack = inventory.m_8020_(i);
                if (item != null && stack.m_150930_(item)) owned += stack.m_41613_();
            }
            if (owned < mount.costAmount) {
                String itemName = item != null ? item.m_41466_().getString() : mount.costItem;
                tell(player, "You need " + mount.costAmount + "x " + itemName + " to summon '" + mountName + "'.");
                return;
            }
            // Takes from slots in order until the cost is met; with 5 gold ingots in one stack and
            // a cost of 3 the stack keeps 2, and with two stacks of 2 it takes 2 and then 1.
            int left = mount.costAmount;
            for (int i = 0; i < inventory.m_6643_() && left > 0; i++) {
                ItemStack stack = inventory.m_8020_(i);
                if (stack.m_150930_(item)) {
                    int taken = Math.min(left, stack.m_41613_());
                    stack.m_41774_(taken);
                    left -= taken;
                }
            }
        }

        // Parse and load errors are swallowed, so bad NBT still yields a mount, just without that
        // data.
        if (mount.nbtData != null && !mount.nbtData.isEmpty()) {
            try {
                entity.m_20258_(TagParser.m_129359_(mount.nbtData));
            }
            catch (Exception ignored) {}
        }
        entity.m_6593_(Component.m_237113_(mountName));
        if (entity instanceof LivingEntity living) {
            AttributeInstance speed = living.m_21051_(Attributes.f_22279_);
            // Multiplies the current base speed, which already reflects any NBT change, by the
            // modifier: the tests show 1.2 × 2.0 = 2.4 for the dolphin and 0.225 × 1.5 = 0.3375
            // for the horse. Non-living entities keep their speed.
            if (speed != null) speed.m_22100_(speed.m_22115_() * mount.speedModifier);
        }
        entity.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0.0F);
        player.m_9236_().m_7967_(entity);
        player.m_20329_(entity);

        // Recorded only after a successful summon and written at once through the cache, so the
        // quick-mount key finds it.
        cfg.lastSummonedMount = mountName;
        PlayerConfigCache.save(player.m_20148_());
    }

    private static void tell(ServerPlayer player, String message) {
        // Every refusal goes through here as a red line behind the configured prefix, for example
        // "[Epicka] You need 3x Gold Ingot to summon 'Bubbles'."
        player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] " + message).m_130940_(ChatFormatting.RED));
    }
}
