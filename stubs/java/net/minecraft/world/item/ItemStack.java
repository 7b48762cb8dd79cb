package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft 1.20.1's ItemStack: an item and a count. */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.m_5456_();
        this.count = count;
    }

    /** copy */
    public ItemStack m_41777_() {
        return new ItemStack(item, count);
    }

    /** isEmpty: air, or no count. */
    public boolean m_41619_() {
        return item == Items.f_41852_ || count <= 0;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** getItem */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** getDescriptionId */
    public String m_41778_() {
        return m_41720_().m_5524_();
    }
}
