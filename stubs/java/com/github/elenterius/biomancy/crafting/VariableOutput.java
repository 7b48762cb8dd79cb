package com.github.elenterius.biomancy.crafting;

import net.minecraft.world.item.ItemStack;

/** Stand-in for the recipe host mod's VariableOutput: an output stack and a count. */
public record VariableOutput(ItemStack stack, int count) {
}
