package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

/** Stand-in for Minecraft 1.20.1's server side of a player's connection: keeps the last packet sent to the client. */
public class ServerGamePacketListenerImpl {
    public Packet lastSent;

    /** send */
    public void m_9829_(Packet packet) {
        lastSent = packet;
    }
}
