package net.minecraftforge.fml;

/** Stand-in for Forge's LogicalSide. */
public enum LogicalSide {
    CLIENT, SERVER
}
