package net.minecraft.world.item;

/** Stand-in for Minecraft 1.20.1's Items: the one item the code names. */
public final class Items {
    /** AIR */
    public static final Item f_41852_ = new Item();

    private Items() {
    }
}
