/*
 * Carries one EditorRecipeSpec from client to server, using the spec's own network format. On
 * arrival it hands the spec to RecipeEditService.handleAdd on the main thread.
 */
package cn.ixvemex.biomancygui.network;

import cn.ixvemex.biomancygui.common.EditorRecipeSpec;
import cn.ixvemex.biomancygui.server.RecipeEditService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端 → 服务端：添加一条配方。
 */
public final class C2SAddRecipePacket {
    private final EditorRecipeSpec spec;

    public C2SAddRecipePacket(EditorRecipeSpec spec) {
        this.spec = spec;
    }

    public static void encode(C2SAddRecipePacket message, FriendlyByteBuf buf) {
        message.spec.toNetwork(buf);
    }

    public static C2SAddRecipePacket decode(FriendlyByteBuf buf) {
        return new C2SAddRecipePacket(EditorRecipeSpec.fromNetwork(buf));
    }

    public static void handle(C2SAddRecipePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work is queued so that handleAdd runs on the server thread rather than on the
        // network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Drops the packet when there is no sending player or when the sender's level reports
            // f_46443_.
            if (player == null || player.m_9236_().f_46443_) return;
            RecipeEditService.handleAdd(player, message.spec);
        });
        // The packet is marked handled even when the queued work returns early.
        context.setPacketHandled(true);
    }
}
