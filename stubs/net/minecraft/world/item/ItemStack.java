// Stand-in (stubs/) for Minecraft's item stacks.
package net.minecraft.world.item;

public class ItemStack {
    /**
     * The empty stack holds a null item here, where Minecraft's holds air.
     */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() { return item; }

    public int m_41613_() { return count; }

    public boolean m_41619_() { return item == null || count <= 0; }

    public boolean m_150930_(Item other) { return !m_41619_() && item == other; }

    public void m_41774_(int amount) { count -= amount; }

    @Override
    public String toString() { return m_41619_() ? "empty" : count + "x " + item.m_41466_().getString(); }
}
