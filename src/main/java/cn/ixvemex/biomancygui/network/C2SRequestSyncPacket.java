/*
 * Sends an empty client-to-server request; queued on the main thread, it has RecipeEditService
 * resend the recipe list to its sender.
 */
package cn.ixvemex.biomancygui.network;

import cn.ixvemex.biomancygui.server.RecipeEditService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端 → 服务端：请求重新下发配方列表。
 */
public final class C2SRequestSyncPacket {
    public C2SRequestSyncPacket() {
    }

    /**
     * The message has no fields, so nothing is written or read.
     */
    public static void encode(C2SRequestSyncPacket message, FriendlyByteBuf buf) {
    }

    public static C2SRequestSyncPacket decode(FriendlyByteBuf buf) {
        return new C2SRequestSyncPacket();
    }

    public static void handle(C2SRequestSyncPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Nothing happens without a sending player, or when its m_9236_().f_46443_ flag is
            // set.
            if (player == null || player.m_9236_().f_46443_) return;
            RecipeEditService.handleRequestSync(player);
        });
        context.setPacketHandled(true);
    }
}
