package net.minecraft.client.player;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft 1.20.1's LocalPlayer: the client's player, whose chat is printed. */
public class LocalPlayer {
    /** The stand-in's link to this player on the server, which messages sent to the server come from. */
    public final ServerPlayer serverPlayer;
    private final Consumer<Component> chat;

    public LocalPlayer(ServerPlayer serverPlayer, Consumer<Component> chat) {
        this.serverPlayer = serverPlayer;
        this.chat = chat;
    }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean overlay) {
        chat.accept(message);
    }
}
