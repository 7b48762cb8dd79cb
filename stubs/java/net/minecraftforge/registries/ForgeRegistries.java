package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Stand-in for Forge's ForgeRegistries: the item registry, whose default is air. */
public final class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(ResourceLocation.withDefaultNamespace("air"), Items.f_41852_);

    private ForgeRegistries() {
    }
}
