package net.minecraft.world.item.crafting;

/** Stand-in for Minecraft 1.20.1's RecipeType: a recipe type is known by its identity. */
public interface RecipeType<T extends Recipe<?>> {
}
