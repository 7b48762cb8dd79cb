package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft 1.20.1's PlayerList: the players online. */
public class PlayerList {
    private final MinecraftServer server;
    /**
     * No join method exists here; players enter only through the list m_11314_ returns.
     */
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** getServer */
    public MinecraftServer m_7873_() {
        return server;
    }
}
