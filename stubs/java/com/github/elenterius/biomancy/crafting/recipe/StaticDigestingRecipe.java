package com.github.elenterius.biomancy.crafting.recipe;

import com.github.elenterius.biomancy.init.ModRecipes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** Stand-in for the recipe host mod's digesting recipe. */
public class StaticDigestingRecipe extends HostRecipe {
    public StaticDigestingRecipe(ResourceLocation id, ItemStack result, int time, int nutrientsCost,
                                 Ingredient ingredient) {
        // Ignores time, nutrientsCost and ingredient, unlike the mod's recipe.
        super(id, result, ModRecipes.DIGESTING_RECIPE_TYPE);
    }
}
