package com.github.elenterius.biomancy.crafting.recipe;

import com.github.elenterius.biomancy.crafting.IngredientStack;
import com.github.elenterius.biomancy.crafting.VariableOutput;
import com.github.elenterius.biomancy.init.ModRecipes;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for the recipe host mod's decomposing recipe: its result is its first output. */
public class DecomposingRecipe extends HostRecipe {
    public DecomposingRecipe(ResourceLocation id, List<VariableOutput> outputs, IngredientStack ingredient, int time,
                             int nutrientsCost) {
        super(id, outputs.get(0).stack(), ModRecipes.DECOMPOSING_RECIPE_TYPE);
    }
}
