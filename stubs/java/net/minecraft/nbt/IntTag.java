package net.minecraft.nbt;

/** Stand-in for Minecraft 1.20.1's IntTag. */
public record IntTag(int value) implements Tag {
    public byte getId() {
        return 3;
    }

    public String m_7916_() {
        return String.valueOf(value);
    }
}
