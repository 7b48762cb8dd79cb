package net.minecraft.core;

/** Stand-in for Minecraft 1.20.1's RegistryAccess: only passed along. */
public interface RegistryAccess {
}
