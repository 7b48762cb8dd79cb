/*
 * Serializes one item id and its count for packets and for NBT, writing the item first and then
 * the count in both forms.
 */
package cn.ixvemex.biomancygui.common;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * 单个物品（含数量）的网络/NBT 表示。物品按 ResourceLocation 传递；
 * NBT 中无法解析的 ID 读作空气。
 */
public record EditorStack(ResourceLocation item, int count) {
    public static EditorStack fromNetwork(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the item is read before the
        // count, matching the order in toNetwork.
        return new EditorStack(buf.m_130281_(), buf.m_130242_());
    }

    public void toNetwork(FriendlyByteBuf buf) {
        buf.m_130085_(item());
        buf.m_130130_(count());
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("item", item().toString());
        tag.m_128405_("count", count());
        return tag;
    }

    public static EditorStack fromNbt(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("item"));
        // The count is taken from the tag as stored, with no range check.
        return new EditorStack(id == null ? ResourceLocation.withDefaultNamespace("air") : id, tag.m_128451_("count"));
    }
}
