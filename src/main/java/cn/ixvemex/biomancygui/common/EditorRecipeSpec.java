/*
 * Immutable recipe description passed between the editor and the server, with two mirrored
 * encodings: a byte form for packets and a CompoundTag form for storage. The id and the reactant
 * are optional and are null when absent. The wire form marks each of them with a boolean flag,
 * while the NBT form simply leaves the key out. The constructor copies the ingredient and output
 * lists into unmodifiable lists, so a spec does not change after it is created.
 */
package cn.ixvemex.biomancygui.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * 配方创建/编辑规格：可经网络和 NBT 传输的不可变数据。
 */
public final class EditorRecipeSpec {
    private final RecipeKind kind;
    private final ResourceLocation id;
    private final List<EditorStack> ingredients;
    private final EditorStack reactant;
    private final List<EditorStack> outputs;
    private final int nutrientsCost;
    private final int processingTime;

    public EditorRecipeSpec(RecipeKind kind, ResourceLocation id, List<EditorStack> ingredients,
                            EditorStack reactant, List<EditorStack> outputs, int nutrientsCost, int processingTime) {
        this.kind = kind;
        this.id = id;
        // List.copyOf throws NullPointerException on a null list or null elements, so every
        // ingredient and output must be present.
        this.ingredients = List.copyOf(ingredients);
        this.reactant = reactant;
        this.outputs = List.copyOf(outputs);
        this.nutrientsCost = nutrientsCost;
        this.processingTime = processingTime;
    }

    public RecipeKind kind() { return kind; }
    public ResourceLocation id() { return id; }
    public List<EditorStack> ingredients() { return ingredients; }
    public EditorStack reactant() { return reactant; }
    public List<EditorStack> outputs() { return outputs; }
    public int nutrientsCost() { return nutrientsCost; }
    public int processingTime() { return processingTime; }

    /**
     * Builds a new spec that keeps every other field; the receiver is left unchanged.
     */
    public EditorRecipeSpec withId(ResourceLocation newId) {
        return new EditorRecipeSpec(kind, newId, ingredients, reactant, outputs, nutrientsCost, processingTime);
    }

    /**
     * Reads fields in exactly the order toNetwork writes them: kind, flagged id, ingredient count
     * and stacks, flagged reactant, output count and stacks, cost, time. Any change to one of the
     * two methods must be made in the other as well.
     */
    public static EditorRecipeSpec fromNetwork(FriendlyByteBuf buf) {
        RecipeKind kind = buf.m_130066_(RecipeKind.class);
        ResourceLocation id = buf.readBoolean() ? buf.m_130281_() : null;
        int inCount = buf.m_130242_();
        // The declared count sizes the list only up to the bytes left, so a count of 1000000 with
        // 40 readable bytes reserves 40 slots. The loop still reads every declared entry and fails
        // once the buffer runs out.
        List<EditorStack> ingredients = new ArrayList<>(Math.min(inCount, buf.readableBytes()));
        for (int i = 0; i < inCount; i++) ingredients.add(EditorStack.fromNetwork(buf));
        EditorStack reactant = buf.readBoolean() ? EditorStack.fromNetwork(buf) : null;
        int outCount = buf.m_130242_();
        List<EditorStack> outputs = new ArrayList<>(Math.min(outCount, buf.readableBytes()));
        for (int i = 0; i < outCount; i++) outputs.add(EditorStack.fromNetwork(buf));
        int cost = buf.m_130242_();
        int time = buf.m_130242_();
        return new EditorRecipeSpec(kind, id, ingredients, reactant, outputs, cost, time);
    }

    /**
     * The boolean written before the id and before the reactant is what lets fromNetwork tell an
     * absent value from a present one.
     */
    public void toNetwork(FriendlyByteBuf buf) {
        buf.m_130068_(kind);
        buf.writeBoolean(id != null);
        if (id != null) buf.m_130085_(id);
        buf.m_130130_(ingredients.size());
        for (EditorStack ingredient : ingredients) ingredient.toNetwork(buf);
        buf.writeBoolean(reactant != null);
        if (reactant != null) reactant.toNetwork(buf);
        buf.m_130130_(outputs.size());
        for (EditorStack output : outputs) output.toNetwork(buf);
        buf.m_130130_(nutrientsCost);
        buf.m_130130_(processingTime);
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("kind", kind.name());
        if (id != null) tag.m_128359_("id", id.toString());
        tag.m_128405_("cost", nutrientsCost);
        tag.m_128405_("time", processingTime);
        tag.m_128365_("ingredients", stacksToList(ingredients));
        if (reactant != null) tag.m_128365_("reactant", reactant.toNbt());
        tag.m_128365_("outputs", stacksToList(outputs));
        return tag;
    }

    public static EditorRecipeSpec fromNbt(CompoundTag tag) {
        // RecipeKind.valueOf throws IllegalArgumentException when the stored name matches no
        // constant, so renaming a constant breaks specs saved under the old name.
        RecipeKind kind = RecipeKind.valueOf(tag.m_128461_("kind"));
        String idStr = tag.m_128441_("id") ? tag.m_128461_("id") : null;
        ResourceLocation id = idStr == null ? null : ResourceLocation.m_135820_(idStr);
        List<EditorStack> ingredients = stacksFromList(tag.m_128437_("ingredients", 10));
        List<EditorStack> outputs = stacksFromList(tag.m_128437_("outputs", 10));
        EditorStack reactant = null;
        // The reactant is read only when the key holds a compound tag; otherwise it stays null,
        // matching toNbt leaving the key out.
        if (tag.m_128425_("reactant", 10)) reactant = EditorStack.fromNbt(tag.m_128469_("reactant"));
        return new EditorRecipeSpec(kind, id, ingredients, reactant, outputs, tag.m_128451_("cost"), tag.m_128451_("time"));
    }

    private static ListTag stacksToList(List<EditorStack> stacks) {
        ListTag list = new ListTag();
        for (EditorStack stack : stacks) list.add(stack.toNbt());
        return list;
    }

    private static List<EditorStack> stacksFromList(ListTag list) {
        List<EditorStack> result = new ArrayList<>(list.size());
        // Each element is cast to CompoundTag, which is the type stacksToList writes.
        for (var tag : list) result.add(EditorStack.fromNbt((CompoundTag) tag));
        return result;
    }
}
