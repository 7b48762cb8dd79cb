package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.20.1's ServerPlayer: a player on the server whose chat goes to its client. */
public class ServerPlayer {
    private final MinecraftServer server;
    private final Level level = new Level(false);
    private final Consumer<Component> chat;
    /** connection */
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();

    public ServerPlayer(MinecraftServer server, Consumer<Component> chat) {
        this.server = server;
        this.chat = chat;
    }

    /** getServer */
    public MinecraftServer m_20194_() {
        return server;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean overlay) {
        chat.accept(message);
    }
}
