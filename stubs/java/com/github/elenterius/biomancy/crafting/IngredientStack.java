package com.github.elenterius.biomancy.crafting;

import net.minecraft.world.item.crafting.Ingredient;

/** Stand-in for the recipe host mod's IngredientStack: an ingredient and how many of it. */
public record IngredientStack(Ingredient ingredient, int count) {
}
