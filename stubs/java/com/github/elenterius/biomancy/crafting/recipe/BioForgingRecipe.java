package com.github.elenterius.biomancy.crafting.recipe;

import com.github.elenterius.biomancy.crafting.IngredientStack;
import com.github.elenterius.biomancy.init.ModRecipes;
import com.github.elenterius.biomancy.menu.BioForgeTab;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Stand-in for the recipe host mod's bio-forging recipe. */
public class BioForgingRecipe extends HostRecipe {
    public BioForgingRecipe(ResourceLocation id, BioForgeTab tab, ItemStack result, List<IngredientStack> ingredients,
                            int nutrientsCost) {
        // Ignores tab, ingredients and cost; the real recipe stores them.
        super(id, result, ModRecipes.BIO_FORGING_RECIPE_TYPE);
    }
}
