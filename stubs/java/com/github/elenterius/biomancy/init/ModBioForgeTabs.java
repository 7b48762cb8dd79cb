package com.github.elenterius.biomancy.init;

import com.github.elenterius.biomancy.menu.BioForgeTab;

import net.minecraftforge.registries.RegistryObject;

/** Stand-in for the recipe host mod's bio-forge tabs. */
public final class ModBioForgeTabs {
    public static final RegistryObject<BioForgeTab> MISC = new RegistryObject<>(new BioForgeTab());

    private ModBioForgeTabs() {
    }
}
