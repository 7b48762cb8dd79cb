/*
 * Checks the server's rules without the screen: the message RecipeEditService.validate gives for
 * each broken spec, that loading a missing file leaves the store's recipes alone, and that
 * rebuilding after adds and removes keeps each custom recipe once. validate gives null for a valid
 * spec, and the test compares its exact Chinese messages, so rewording one breaks the test.
 */
package cn.ixvemex.biomancygui.server;

import static cn.ixvemex.biomancygui.Play.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.ixvemex.biomancygui.Play;
import cn.ixvemex.biomancygui.common.EditorRecipeSpec;
import cn.ixvemex.biomancygui.common.EditorStack;
import cn.ixvemex.biomancygui.common.RecipeKind;
import cn.ixvemex.biomancygui.network.C2SAddRecipePacket;
import cn.ixvemex.biomancygui.network.C2SRemoveRecipePacket;
import cn.ixvemex.biomancygui.network.ModNetwork;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server's rules: validation, the store file, and the rebuild. */
class ServerRulesTest {
    private static final ResourceLocation SAVED = new ResourceLocation("biomancy_gui", "custom/digester/saved");

    @TempDir
    Path world;

    /**
     * Copies one stack times times, so six eggs make a spec with too many inputs.
     */
    private static List<EditorStack> stacks(String item, int count, int times) {
        return Collections.nCopies(times, new EditorStack(mc(item), count));
    }

    private static EditorRecipeSpec spec(RecipeKind kind, List<EditorStack> inputs, EditorStack reactant,
                                         List<EditorStack> outputs, int cost, int time) {
        return new EditorRecipeSpec(kind, null, inputs, reactant, outputs, cost, time);
    }

    @Test
    void validateRefusesEachBrokenSpec() throws IOException {
        Play play = Play.start(world, List.of());
        List<EditorStack> egg = stacks("egg", 1, 1);
        List<EditorStack> bone = stacks("bone", 1, 1);
        // Cost 0 and time 120000, the limits themselves, are accepted.
        assertNull(RecipeEditService.validate(spec(RecipeKind.BIO_LAB, egg, bone.get(0), bone, 0, 120_000)));
        assertEquals("输入材料不能为空", RecipeEditService.validate(spec(RecipeKind.DIGESTER, List.of(), null, bone, 2, 400)));
        // Six inputs pass the Bio-Forge limit of 5; two outputs below pass the Digester limit of
        // 1.
        assertEquals("输入材料过多（最大 5）", RecipeEditService.validate(spec(RecipeKind.BIO_FORGE, stacks("egg", 1, 6), null, bone, 2, 400)));
        assertEquals("产出不能为空", RecipeEditService.validate(spec(RecipeKind.DIGESTER, egg, null, List.of(), 2, 400)));
        assertEquals("产出过多（最大 1）", RecipeEditService.validate(spec(RecipeKind.DIGESTER, egg, null, stacks("bone", 1, 2), 2, 400)));
        assertEquals("生物炼金炉需要指定反应物", RecipeEditService.validate(spec(RecipeKind.BIO_LAB, egg, null, bone, 2, 400)));
        // Counts 0 and 65 lie just outside 1..64, and the message names the stack's item.
        assertEquals("物品数量需在 1..64：minecraft:egg", RecipeEditService.validate(spec(RecipeKind.DIGESTER, stacks("egg", 0, 1), null, bone, 2, 400)));
        assertEquals("物品数量需在 1..64：minecraft:bone", RecipeEditService.validate(spec(RecipeKind.DIGESTER, egg, null, stacks("bone", 65, 1), 2, 400)));
        assertEquals("物品不存在：minecraft:nope", RecipeEditService.validate(spec(RecipeKind.BIO_LAB, egg, new EditorStack(mc("nope"), 1), bone, 2, 400)));
        // Each bound is tried one step outside: -1 and 10001 for cost, 0 and 120001 for time.
        assertEquals("营养消耗需在 0..10000", RecipeEditService.validate(spec(RecipeKind.DIGESTER, egg, null, bone, -1, 400)));
        assertEquals("营养消耗需在 0..10000", RecipeEditService.validate(spec(RecipeKind.DIGESTER, egg, null, bone, 10_001, 400)));
        assertEquals("加工时间需在 1..120000", RecipeEditService.validate(spec(RecipeKind.DIGESTER, egg, null, bone, 2, 0)));
        assertEquals("加工时间需在 1..120000", RecipeEditService.validate(spec(RecipeKind.DIGESTER, egg, null, bone, 2, 120_001)));

        int recipes = play.recipeIds().size();
        // The same spec sent as a packet must be refused with its message in chat, leaving the
        // recipe count as it was.
        ModNetwork.CHANNEL.sendToServer(new C2SAddRecipePacket(spec(RecipeKind.DIGESTER, egg, null, bone, 2, 0)));
        // run with no lines returns what the packet handling printed.
        assertTrue(play.run().contains("加工时间需在 1..120000"));
        assertEquals(recipes, play.recipeIds().size());
    }

    @Test
    void loadingAMissingFileLeavesTheStoreAsItWas() {
        // After SAVED is saved to one file, loading from a path with no file must keep it in the
        // store.
        RuntimeRecipeStore store = RuntimeRecipeStore.get();
        store.setPath(world.resolve("one.nbt"));
        store.addCustom(Play.digester(SAVED));
        store.save();
        store.setPath(world.resolve("missing.nbt"));
        store.load();
        assertTrue(store.isCustom(SAVED));
    }

    @Test
    void rebuildsKeepEachCustomRecipeOnce() throws IOException {
        Play play = Play.start(world, List.of(Play.digester(SAVED).toNbt()));
        ModNetwork.CHANNEL.sendToServer(new C2SAddRecipePacket(Play.digester(null)));
        ModNetwork.CHANNEL.sendToServer(new C2SAddRecipePacket(Play.digester(null)));
        ModNetwork.CHANNEL.sendToServer(new C2SRemoveRecipePacket(SAVED));
        // 1 saved + 2 added - 1 removed leaves 2 custom digesters, both on the server and as +
        // Digester rows in the list.
        assertEquals(2, play.recipeIds().stream().filter(id -> id.toString().startsWith("biomancy_gui:custom/digester/")).count());
        String list = play.run("/biomancygui", "render 0 0");
        assertEquals(2, list.lines().filter(line -> line.endsWith("+ Digester")).count());
    }
}
