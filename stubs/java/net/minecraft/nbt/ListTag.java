package net.minecraft.nbt;

import java.util.ArrayList;

/** Stand-in for Minecraft 1.20.1's ListTag: a list of tags of one type. */
public class ListTag extends ArrayList<Tag> implements Tag {
    public byte getId() {
        return 9;
    }

    /** The type of the elements, 0 while empty. */
    public byte elementType() {
        return isEmpty() ? 0 : get(0).getId();
    }

    public String m_7916_() {
        return toString();
    }
}
