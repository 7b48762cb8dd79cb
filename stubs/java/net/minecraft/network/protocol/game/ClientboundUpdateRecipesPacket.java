package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.crafting.Recipe;

/** Stand-in for Minecraft 1.20.1's recipe sync to a client: the recipes it carries. */
public class ClientboundUpdateRecipesPacket implements Packet {
    public final List<Recipe<?>> recipes;

    public ClientboundUpdateRecipesPacket(Collection<Recipe<?>> recipes) {
        this.recipes = List.copyOf(recipes);
    }
}
