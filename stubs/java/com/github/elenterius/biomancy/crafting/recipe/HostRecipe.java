package com.github.elenterius.biomancy.crafting.recipe;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.RegistryObject;

/** Stand-in for the recipe host mod: what its four recipe classes share as game recipes (id, result, type). */
public abstract class HostRecipe implements Recipe<Object> {
    /**
     * Keeps only id, result and type; the real recipes also store their ingredients and cost.
     */
    private final ResourceLocation id;
    private final ItemStack result;
    private final RegistryObject<? extends RecipeType<?>> type;

    protected HostRecipe(ResourceLocation id, ItemStack result, RegistryObject<? extends RecipeType<?>> type) {
        this.id = id;
        this.result = result;
        this.type = type;
    }

    public ResourceLocation m_6423_() {
        return id;
    }

    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    public RecipeType<?> m_6671_() {
        return type.get();
    }
}
