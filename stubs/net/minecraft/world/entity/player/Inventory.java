// Stand-in (stubs/) for a player's inventory: 36 slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));

    public int m_6643_() { return f_35974_.size(); }

    public ItemStack m_8020_(int slot) { return f_35974_.get(slot); }

    /**
     * Takes the first empty slot and never merges into matching stacks, unlike Minecraft's add.
     */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack);
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return f_35974_.stream().filter(stack -> !stack.m_41619_()).map(ItemStack::toString).collect(Collectors.joining(", ", "[", "]"));
    }
}
