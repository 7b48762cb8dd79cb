package net.minecraft.nbt;

/** Stand-in for Minecraft 1.20.1's NBT Tag. */
public interface Tag {
    /** The tag's type id: 3 int, 8 string, 9 list, 10 compound. */
    byte getId();

    /** getAsString */
    String m_7916_();
}
