package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Stand-in for Forge's SimpleChannel between the stand-in game's one client and its server: each message is encoded
 * with its id, decoded by the id read back, and handed to its handler with its direction and sender.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Integer> idByClass = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        byId.put(id, new Message<>(encoder, decoder, handler));
        idByClass.put(type, id);
    }

    /** To the client of the target player. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (!(target.target() instanceof ServerPlayer)) throw new IllegalArgumentException("No player to send to");
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
    }

    /** From the client to the server, sent by the client's player. */
    public <M> void sendToServer(M message) {
        ServerPlayer sender = Minecraft.m_91087_().f_91074_.serverPlayer;
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Integer id = idByClass.get(message.getClass());
        if (id == null) throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(id);
        ((Message<M>) byId.get(id)).encoder().accept(message, buf);
        Message<Object> received = (Message<Object>) byId.get(buf.m_130242_());
        received.handler().accept(received.decoder().apply(buf), () -> context);
    }
}
