/*
 * Sends an empty server-to-client message that, queued on the main thread, opens the recipe editor
 * through ModClient.
 */
package cn.ixvemex.biomancygui.network;

import cn.ixvemex.biomancygui.client.ModClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 → 客户端：打开配方编辑页。
 */
public final class S2COpenEditorPacket {
    public S2COpenEditorPacket() {
    }

    public static void encode(S2COpenEditorPacket message, FriendlyByteBuf buf) {
    }

    public static S2COpenEditorPacket decode(FriendlyByteBuf buf) {
        return new S2COpenEditorPacket();
    }

    public static void handle(S2COpenEditorPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // Only the logical client opens the screen, so handling this on the server side does
            // nothing.
            if (context.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                ModClient.openEditor();
            }
        });
        // Marked handled right away, outside the queued work, which runs later.
        context.setPacketHandled(true);
    }
}
