/*
 * Sends a single recipe id from client to server. Once on the main thread, it passes the id and
 * the sending player to RecipeEditService.handleRemove.
 */
package cn.ixvemex.biomancygui.network;

import cn.ixvemex.biomancygui.server.RecipeEditService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端 → 服务端：移除一条配方。
 */
public final class C2SRemoveRecipePacket {
    private final ResourceLocation id;

    public C2SRemoveRecipePacket(ResourceLocation id) {
        this.id = id;
    }

    public static void encode(C2SRemoveRecipePacket message, FriendlyByteBuf buf) {
        // The id is the whole payload, so decode reads back just one ResourceLocation.
        buf.m_130085_(message.id);
    }

    public static C2SRemoveRecipePacket decode(FriendlyByteBuf buf) {
        return new C2SRemoveRecipePacket(buf.m_130281_());
    }

    public static void handle(C2SRemoveRecipePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Uses the same guard as the add packet: the work is queued, and a missing sender or a
        // level reporting f_46443_ drops the request.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || player.m_9236_().f_46443_) return;
            RecipeEditService.handleRemove(player, message.id);
        });
        context.setPacketHandled(true);
    }
}
