package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.LevelResource;

/** Stand-in for Minecraft 1.20.1's server: a world folder, its recipe manager and its players; no world is run. */
public class MinecraftServer {
    private final Path worldFolder;
    private final RecipeManager recipeManager = new RecipeManager();
    private final RegistryAccess registryAccess = new RegistryAccess() { };
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    /** getRecipeManager */
    public RecipeManager m_129894_() {
        return recipeManager;
    }

    /** registryAccess */
    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getWorldPath */
    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.id()).normalize();
    }
}
