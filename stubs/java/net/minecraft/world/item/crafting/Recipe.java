package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft 1.20.1's Recipe. */
public interface Recipe<C> {
    /** getId */
    ResourceLocation m_6423_();

    /** getResultItem */
    ItemStack m_8043_(RegistryAccess access);

    /** getType */
    RecipeType<?> m_6671_();
}
