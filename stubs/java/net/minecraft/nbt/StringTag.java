package net.minecraft.nbt;

/** Stand-in for Minecraft 1.20.1's StringTag. */
public record StringTag(String value) implements Tag {
    /** valueOf */
    public static StringTag m_129297_(String value) {
        // Always builds a new tag, where the game reuses one shared tag for an empty string.
        return new StringTag(value);
    }

    public byte getId() {
        return 8;
    }

    public String m_7916_() {
        return value;
    }
}
