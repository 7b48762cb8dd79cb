package com.github.elenterius.biomancy.menu;

/** Stand-in for the recipe host mod's bio-forge tab. */
public class BioForgeTab {
}
