/*
 * Carries the server's recipe list to a client as a count followed by each SyncRecipeEntry. On the
 * client, it passes the decoded list to ModClient.onRecipesSynced on the main thread.
 */
package cn.ixvemex.biomancygui.network;

import cn.ixvemex.biomancygui.client.ModClient;
import cn.ixvemex.biomancygui.common.SyncRecipeEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 → 客户端：下发当前配方列表。
 */
public final class S2CSyncRecipesPacket {
    private final List<SyncRecipeEntry> entries;

    public S2CSyncRecipesPacket(List<SyncRecipeEntry> entries) {
        // The list is stored as given, not copied.
        this.entries = entries;
    }

    public List<SyncRecipeEntry> entries() {
        return entries;
    }

    public static void encode(S2CSyncRecipesPacket message, FriendlyByteBuf buf) {
        buf.m_130130_(message.entries.size());
        for (SyncRecipeEntry entry : message.entries) entry.toNetwork(buf);
    }

    public static S2CSyncRecipesPacket decode(FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        // Capacity is capped by the readable bytes, so a large declared count cannot reserve a
        // huge list up front; reading still fails once the entries run out.
        List<SyncRecipeEntry> entries = new ArrayList<>(Math.min(count, buf.readableBytes()));
        for (int i = 0; i < count; i++) entries.add(SyncRecipeEntry.fromNetwork(buf));
        return new S2CSyncRecipesPacket(entries);
    }

    public static void handle(S2CSyncRecipesPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // Acts only when the packet is received on the client side; a copy delivered the other
            // way is marked handled and dropped.
            if (context.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                ModClient.onRecipesSynced(message.entries);
            }
        });
        context.setPacketHandled(true);
    }
}
