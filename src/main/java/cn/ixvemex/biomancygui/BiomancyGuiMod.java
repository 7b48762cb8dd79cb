/*
 * Wires the mod into Forge at construction: it registers the network messages, then adds game-bus
 * listeners that hand the started server to RecipeEditService, register the editor command, and
 * rerun recipe edits after a datapack reload.
 */
package cn.ixvemex.biomancygui;

import cn.ixvemex.biomancygui.command.EditorCommand;
import cn.ixvemex.biomancygui.network.ModNetwork;
import cn.ixvemex.biomancygui.server.RecipeEditService;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(BiomancyGuiMod.MOD_ID)
public final class BiomancyGuiMod {
    public static final String MOD_ID = "biomancy_gui";

    public BiomancyGuiMod() {
        FMLJavaModLoadingContext.get().getModEventBus();
        // Runs once here, because ModNetwork numbers the messages by the order of its calls.
        ModNetwork.register();
        MinecraftForge.EVENT_BUS.addListener((ServerStartedEvent e) -> RecipeEditService.onServerStarted(e.getServer()));
        MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent e) -> EditorCommand.register(e.getDispatcher()));
        // 数据包重载后（player 为空）重新应用移除与自定义配方
        MinecraftForge.EVENT_BUS.addListener((OnDatapackSyncEvent e) -> {
            // A sync aimed at one joining player carries that player and is ignored; only the
            // all-players case reaches onReload, which is given the m_7873_ value of the player
            // list.
            if (e.getPlayer() == null) RecipeEditService.onReload(e.getPlayerList().m_7873_());
        });
    }
}
