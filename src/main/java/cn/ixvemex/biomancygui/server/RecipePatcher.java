/*
 * Rebuilds the server's recipe set from its current contents plus the edits persisted in
 * RuntimeRecipeStore, then exposes the result to clients. rebuild filters out removed ids, appends
 * newly built custom recipes whose ids are not yet present, and replaces the manager's whole
 * recipe collection. resyncAll then sends the full list to every online player in one
 * recipe-update packet. collect reads the manager per Biomancy recipe type to produce editor
 * entries and flags the ones the store marks as custom.
 */
package cn.ixvemex.biomancygui.server;

import cn.ixvemex.biomancygui.common.EditorRecipeSpec;
import cn.ixvemex.biomancygui.common.RecipeKind;
import cn.ixvemex.biomancygui.common.SyncRecipeEntry;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * 负责重建服务器 RecipeManager：原始配方 + 移除 + 自定义 + 推送。
 */
public final class RecipePatcher {

    private static final Logger LOGGER = LogUtils.getLogger();

    private RecipePatcher() {
    }

    /** 重建服务器端 RecipeManager：原始 + 移除 + 自定义。原始配方来源以当前 RecipeManager 快照为基准。 */
    @SuppressWarnings("unchecked")
    public static void rebuild(MinecraftServer server) {
        if (server == null) return;
        // The base is whatever the manager holds now, not a fresh data-pack load. Repeated
        // rebuilds therefore keep custom recipes that are already present and filter removed ids
        // again each time.
        RecipeManager mgr = server.m_129894_();

        RuntimeRecipeStore store = RuntimeRecipeStore.get();
        Set<ResourceLocation> removed = store.removedIds();

        // 以当前所有配方为基础；滤掉移除项；构造并追加自定义项。
        List<Recipe<?>> all = new ArrayList<>(mgr.m_44051_());
        // Custom ids are filtered here too, because handleRemove adds them to the removed set.
        all.removeIf(r -> removed.contains(r.m_6423_()));

        for (Map.Entry<ResourceLocation, EditorRecipeSpec> e : store.customSpecs().entrySet()) {
            // A spec that fails to build is left out of the manager but stays in the store; build
            // has already logged the failure.
            Optional<Recipe<?>> recipe = BiomancyRecipeFactory.build(e.getValue());
            // 已存在则跳过，避免重复
            recipe.filter(r -> all.stream().noneMatch(x -> x.m_6423_().equals(r.m_6423_()))).ifPresent(all::add);
        }

        // 重建 byType/byName；直接替换整个 recipes 集合
        mgr.m_44024_(all);
    }

    /** 把当前配方集 (含自定义) 推送给在线玩家，使其客户端刷新可搜配方缓存。 */
    public static void resyncAll(MinecraftServer server) {
        if (server == null) return;
        RecipeManager mgr = server.m_129894_();
        // The packet receives a copy of the manager's whole current collection, not only Biomancy
        // recipes.
        ClientboundUpdateRecipesPacket pkt = new ClientboundUpdateRecipesPacket(new ArrayList<>(mgr.m_44051_()));
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            p.f_8906_.m_9829_(pkt);
        }
    }

    /** 枚举当前配方集合中属于四类 Biomancy Recipe Type 的条目，用于编辑器显示。 */
    public static List<SyncRecipeEntry> collect(MinecraftServer server) {
        List<SyncRecipeEntry> out = new ArrayList<>();
        RuntimeRecipeStore store = RuntimeRecipeStore.get();
        // A kind whose recipe type cannot be resolved is skipped entirely.
        for (RecipeKind kind : RecipeKind.values()) {
            RecipeType<?> type = BiomancyReflection.recipeTypeOf(kind);
            if (type == null) continue;
            try {
                List<Recipe<?>> recipes = recipesOf(server, type);
                for (Recipe<?> r : recipes) {
                    ItemStack icon = r.m_8043_(server.m_206579_());
                    // The icon comes from the stack the recipe reports. An item with no registry
                    // key becomes minecraft:air, and the count is raised to at least 1, so a stack
                    // of 0 reports 1.
                    ResourceLocation iconId = ForgeRegistries.ITEMS.getKey(icon.m_41720_());
                    if (iconId == null) iconId = ResourceLocation.withDefaultNamespace("air");
                    out.add(new SyncRecipeEntry(
                            kind,
                            r.m_6423_(),
                            iconId,
                            Math.max(1, icon.m_41613_()),
                            store.isCustom(r.m_6423_())
                    ));
                }
            } catch (RuntimeException ex) {
                LOGGER.warn("[BiomancyGui] 汇总 {} 配方失败: {}", kind, ex.toString());
            }
        }
        return out;
    }

    /** 在当前 RecipeManager 中按 id 查找已注册配方。 */
    public static Optional<Recipe<?>> tryGetCurrentById(MinecraftServer server, ResourceLocation id) {
        // Iterates over a copy of the current collection and returns the first recipe whose id
        // matches, or empty if there is none.
        for (Recipe<?> r : new ArrayList<>(server.m_129894_().m_44051_())) {
            if (r.m_6423_().equals(id)) return Optional.of(r);
        }
        return Optional.empty();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<Recipe<?>> recipesOf(MinecraftServer server, RecipeType<?> type) {
        RecipeManager mgr = server.m_129894_();
        // The raw casts bridge the wildcard type to the manager's generic lookup, and a null
        // result is treated as an empty list.
        List recipes = mgr.m_44013_((RecipeType) type);
        return recipes == null ? List.of() : recipes;
    }
}
