package cn.ixvemex.biomancygui.common;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * 服务端 → 客户端的配方同步条目。
 *
 * @param kind      配方类型
 * @param id        配方 ID
 * @param iconItem  展示物品 ID
 * @param iconCount 展示物品数量
 * @param custom    是否为自定义配方
 */
public record SyncRecipeEntry(RecipeKind kind, ResourceLocation id,
                              ResourceLocation iconItem, int iconCount, boolean custom) {
    public static SyncRecipeEntry fromNetwork(FriendlyByteBuf buf) {
        return new SyncRecipeEntry(buf.m_130066_(RecipeKind.class), buf.m_130281_(),
                buf.m_130281_(), buf.m_130242_(), buf.readBoolean());
    }

    public void toNetwork(FriendlyByteBuf buf) {
        buf.m_130068_(kind);
        buf.m_130085_(id);
        buf.m_130085_(iconItem);
        buf.m_130130_(iconCount);
        buf.writeBoolean(custom);
    }
}
