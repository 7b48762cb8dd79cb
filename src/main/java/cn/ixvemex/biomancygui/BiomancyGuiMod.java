package cn.ixvemex.biomancygui;

import cn.ixvemex.biomancygui.network.ModNetwork;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(BiomancyGuiMod.MOD_ID)
public final class BiomancyGuiMod {
    public static final String MOD_ID = "biomancy_gui";

    public BiomancyGuiMod() {
        FMLJavaModLoadingContext.get().getModEventBus();
        ModNetwork.register();
    }
}
