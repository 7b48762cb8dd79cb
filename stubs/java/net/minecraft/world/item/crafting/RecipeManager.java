package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft 1.20.1's RecipeManager: the server's recipes by id. */
public class RecipeManager {
    private Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    /** getRecipes */
    public Collection<Recipe<?>> m_44051_() {
        return byName.values();
    }

    /** replaceRecipes: as the game, refuses two recipes with one id and then keeps the recipes it had. */
    public void m_44024_(Iterable<Recipe<?>> recipes) {
        Map<ResourceLocation, Recipe<?>> next = new LinkedHashMap<>();
        for (Recipe<?> recipe : recipes) {
            if (next.put(recipe.m_6423_(), recipe) != null) {
                throw new IllegalStateException("Duplicate recipe ignored with ID " + recipe.m_6423_());
            }
        }
        byName = next;
    }

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<T> m_44013_(RecipeType<T> type) {
        List<T> out = new ArrayList<>();
        for (Recipe<?> recipe : byName.values()) {
            if (recipe.m_6671_() == type) out.add((T) recipe);
        }
        return out;
    }
}
