package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft 1.20.1's Item: known by its key in ForgeRegistries.ITEMS. */
public class Item implements ItemLike {
    public Item m_5456_() {
        return this;
    }

    /** getDescriptionId: "item.namespace.path". */
    public String m_5524_() {
        return "item." + ForgeRegistries.ITEMS.getKey(this).toString().replace(':', '.');
    }
}
