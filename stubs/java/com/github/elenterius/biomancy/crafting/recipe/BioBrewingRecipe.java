package com.github.elenterius.biomancy.crafting.recipe;

import com.github.elenterius.biomancy.crafting.IngredientStack;
import com.github.elenterius.biomancy.init.ModRecipes;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** Stand-in for the recipe host mod's bio-brewing recipe. */
public class BioBrewingRecipe extends HostRecipe {
    public BioBrewingRecipe(ResourceLocation id, ItemStack result, int time, int nutrientsCost,
                            List<IngredientStack> ingredients, Ingredient reactant) {
        // Ignores time, cost, ingredients, reactant; the real recipe stores them.
        super(id, result, ModRecipes.BIO_BREWING_RECIPE_TYPE);
    }
}
