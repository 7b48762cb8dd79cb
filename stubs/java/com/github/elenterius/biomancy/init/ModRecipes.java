package com.github.elenterius.biomancy.init;

import com.github.elenterius.biomancy.crafting.recipe.BioBrewingRecipe;
import com.github.elenterius.biomancy.crafting.recipe.BioForgingRecipe;
import com.github.elenterius.biomancy.crafting.recipe.DecomposingRecipe;
import com.github.elenterius.biomancy.crafting.recipe.StaticDigestingRecipe;

import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.RegistryObject;

/** Stand-in for the recipe host mod's recipe types. */
public final class ModRecipes {
    /**
     * Unlike the mod's types, registered under an id, these are bare anonymous instances with no
     * registry name.
     */
    public static final RegistryObject<RecipeType<BioForgingRecipe>> BIO_FORGING_RECIPE_TYPE = new RegistryObject<>(new RecipeType<>() { });
    public static final RegistryObject<RecipeType<BioBrewingRecipe>> BIO_BREWING_RECIPE_TYPE = new RegistryObject<>(new RecipeType<>() { });
    public static final RegistryObject<RecipeType<DecomposingRecipe>> DECOMPOSING_RECIPE_TYPE = new RegistryObject<>(new RecipeType<>() { });
    public static final RegistryObject<RecipeType<StaticDigestingRecipe>> DIGESTING_RECIPE_TYPE = new RegistryObject<>(new RecipeType<>() { });

    private ModRecipes() {
    }
}
