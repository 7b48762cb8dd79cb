/*
 * Handles player edit requests and server lifecycle events for custom recipes. Adding and removing
 * follow the same order: check the input, update RuntimeRecipeStore and save it, rebuild the
 * RecipeManager through RecipePatcher, push the full recipe list to online players, then send the
 * acting player a fresh editor list. onServerStarted sets the store's file path and loads it, so
 * it must run before the store is used. validate returns a message for the first problem it finds,
 * or null when the spec is acceptable.
 */
package cn.ixvemex.biomancygui.server;

import cn.ixvemex.biomancygui.common.EditorRecipeSpec;
import cn.ixvemex.biomancygui.common.EditorStack;
import cn.ixvemex.biomancygui.common.RecipeKind;
import cn.ixvemex.biomancygui.common.SyncRecipeEntry;
import cn.ixvemex.biomancygui.network.ModNetwork;
import cn.ixvemex.biomancygui.network.S2CSyncRecipesPacket;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 配方编辑业务入口：校验 -&gt; 写入存储 -&gt; 重建 RecipeManager -&gt; 广播同步。
 */
public final class RecipeEditService {

    private RecipeEditService() {
    }

    public static void onServerStarted(MinecraftServer server) {
        // The file sits at biomancy_gui/custom_recipes.nbt under the directory the server returns
        // for this level resource. setPath must come before load so that load reads this world's
        // file.
        Path path = server.m_129843_(LevelResource.f_78182_)
                .resolve("biomancy_gui")
                .resolve("custom_recipes.nbt");
        RuntimeRecipeStore.get().setPath(path);
        RuntimeRecipeStore.get().load();
        // Rebuilding right after load applies the stored removals and custom recipes from startup
        // onward.
        RecipePatcher.rebuild(server);
        RecipePatcher.resyncAll(server);
    }

    /** 暴露给 reload 阶段调用：先清再装，再重新向客户端推送。 */
    public static void onReload(MinecraftServer server) {
        if (server == null) return;
        RecipePatcher.rebuild(server);
        RecipePatcher.resyncAll(server);
    }

    /* ---------------- player actions ---------------- */

    public static void handleAdd(ServerPlayer player, EditorRecipeSpec provided) {
        // Validation runs before anything else, so a rejected spec never reaches the store.
        String err = validate(provided);
        if (err != null) {
            tell(player, "§c" + err);
            return;
        }

        // 生成新 ID
        ResourceLocation id = new ResourceLocation(
                "biomancy_gui",
                "custom/" + provided.kind().name().toLowerCase(Locale.ROOT) + "/" + UUID.randomUUID().toString().replace("-", "").substring(0, 8)
        );
        // Whatever id the client sent is replaced by the generated one.
        EditorRecipeSpec spec = provided.withId(id);

        // 构造未持久化的 Recipe 以验证可行性
        Optional<Recipe<?>> built = BiomancyRecipeFactory.build(spec);
        if (built.isEmpty()) {
            tell(player, "§c构造配方失败，请检查材料与数量");
            return;
        }

        // The store is saved before the manager is rebuilt.
        RuntimeRecipeStore.get().addCustom(spec);
        RuntimeRecipeStore.get().save();

        MinecraftServer srv = player.m_20194_();
        RecipePatcher.rebuild(srv);
        RecipePatcher.resyncAll(srv);

        tell(player, "§a已添加配方: §f" + spec.id());
        // The player's editor list is sent last, so it reflects the rebuilt manager.
        sendSync(player, srv);
    }

    public static void handleRemove(ServerPlayer player, ResourceLocation id) {
        if (id == null) {
            tell(player, "§c配方 ID 为空");
            return;
        }
        MinecraftServer srv = player.m_20194_();
        RuntimeRecipeStore s = RuntimeRecipeStore.get();
        // Both calls are needed. removeCustom drops a stored spec, and addRemoved records the id
        // so rebuild also filters out a recipe with that id from the existing set, e.g. one
        // Biomancy itself provides. The id is not checked for existence first.
        s.removeCustom(id);
        s.addRemoved(id);
        s.save();
        RecipePatcher.rebuild(srv);
        RecipePatcher.resyncAll(srv);
        tell(player, "§e已移除配方: §f" + id);
        sendSync(player, srv);
    }

    public static void handleRequestSync(ServerPlayer player) {
        sendSync(player, player.m_20194_());
    }

    public static void sendSync(ServerPlayer player, MinecraftServer server) {
        // A null player or server sends nothing.
        if (player == null || server == null) return;
        List<SyncRecipeEntry> entries = RecipePatcher.collect(server);
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new S2CSyncRecipesPacket(entries)
        );
    }

    /* ---------------- validation ---------------- */

    static String validate(EditorRecipeSpec p) {
        if (p == null) return "配方数据为空";
        RecipeKind kind = p.kind();
        if (kind == null) return "未指定配方类别";
        if (p.ingredients() == null || p.ingredients().isEmpty()) return "输入材料不能为空";
        // The input and output limits come from the kind, so each kind can allow a different
        // number of stacks.
        if (p.ingredients().size() > kind.maxInputs()) {
            return "输入材料过多（最大 " + kind.maxInputs() + "）";
        }
        if (p.outputs() == null || p.outputs().isEmpty()) return "产出不能为空";
        if (p.outputs().size() > kind.maxOutputs()) {
            return "产出过多（最大 " + kind.maxOutputs() + "）";
        }
        if (kind == RecipeKind.BIO_LAB && p.reactant() == null) {
            return "生物炼金炉需要指定反应物";
        }

        // 确认物品均注册过（避免提前构造异常）
        String error = checkStacks(p.ingredients());
        // A reactant is checked whenever one is present, even for kinds other than BIO_LAB, whose
        // builders never read it.
        if (error == null && p.reactant() != null) error = checkStacks(List.of(p.reactant()));
        if (error == null) error = checkStacks(p.outputs());
        if (error != null) return error;

        // Both ranges are inclusive: nutrients 0..10000 and processing time 1..120000. They apply
        // to every kind, including the forge, whose builder does not use processing time.
        if (p.nutrientsCost() < 0 || p.nutrientsCost() > 10_000) return "营养消耗需在 0..10000";
        if (p.processingTime() < 1 || p.processingTime() > 120_000) return "加工时间需在 1..120000";
        return null;
    }

    private static String checkStacks(List<EditorStack> stacks) {
        for (EditorStack s : stacks) {
            if (s.item() == null) return "存在无效物品";
            // For example, a count of 0 or 65 is rejected. An item is also rejected when it is the
            // fallback constant that itemOf substitutes, so a validated spec never reaches that
            // fallback.
            if (s.count() < 1 || s.count() > 64) return "物品数量需在 1..64：" + s.item();
            Item item = ForgeRegistries.ITEMS.getValue(s.item());
            if (item == null || item == Items.f_41852_) {
                return "物品不存在：" + s.item();
            }
        }
        return null;
    }

    private static void tell(ServerPlayer p, String text) {
        // Every message gets a fixed prefix. The § sequences are Minecraft chat formatting codes,
        // and callers add their own code in front of the text.
        p.m_5661_(Component.m_237113_("§7[§a血肉重铸配置助手§7] §r" + text), false);
    }
}
