/*
 * Runs each job of the mod through Play: the five network messages, the store file at server
 * start, on /reload and across a restart, the editor command and screen, and adding and removing
 * recipes. Tests send on ModNetwork.CHANNEL or type screen lines, then check printed output, the
 * server's recipes and the NBT store file; Play.start writes that file first, so each test fixes
 * its saved recipes and removed ids up front.
 */
package cn.ixvemex.biomancygui;

import static cn.ixvemex.biomancygui.Play.ADD;
import static cn.ixvemex.biomancygui.Play.CLEAR;
import static cn.ixvemex.biomancygui.Play.FILTER_BOX;
import static cn.ixvemex.biomancygui.Play.REFRESH;
import static cn.ixvemex.biomancygui.Play.SEARCH;
import static cn.ixvemex.biomancygui.Play.cell;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.ixvemex.biomancygui.client.RecipeEditorScreen;
import cn.ixvemex.biomancygui.common.RecipeKind;
import cn.ixvemex.biomancygui.common.SyncRecipeEntry;
import cn.ixvemex.biomancygui.network.C2SAddRecipePacket;
import cn.ixvemex.biomancygui.network.C2SRemoveRecipePacket;
import cn.ixvemex.biomancygui.network.C2SRequestSyncPacket;
import cn.ixvemex.biomancygui.network.ModNetwork;
import cn.ixvemex.biomancygui.network.S2COpenEditorPacket;
import cn.ixvemex.biomancygui.network.S2CSyncRecipesPacket;

import com.github.elenterius.biomancy.crafting.recipe.BioForgingRecipe;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job of the mod, through the stand-in game. */
class JobsTest {
    private static final ResourceLocation FLINT = new ResourceLocation("biomancy", "bio_forging/flint");
    private static final ResourceLocation BREAD = new ResourceLocation("biomancy", "digesting/bread");
    private static final ResourceLocation SAVED = new ResourceLocation("biomancy_gui", "custom/digester/saved");
    /**
     * Captures the id from the add confirmation: a custom Bio-Forge id ending in eight hexadecimal
     * digits.
     */
    private static final Pattern ADDED = Pattern.compile("已添加配方: (biomancy_gui:custom/bio_forge/[0-9a-f]{8})");

    @TempDir
    Path world;

    /** Composes apple -> bone on the Bio-Forge and adds it; gives the new id. */
    static ResourceLocation addAppleToBone(Play play) {
        // The first grid cell's apple fills the slot selected at start, 155 80 selects the slot
        // for the second cell's bone, and the last SEARCH returns to the recipe list.
        Matcher m = ADDED.matcher(play.run("/biomancygui", SEARCH, cell(0, 0), "click 155 80", cell(1, 0), ADD, SEARCH));
        assertTrue(m.find());
        return ResourceLocation.m_135820_(m.group(1));
    }

    @Test
    void loadRegistersTheFiveMessages() throws IOException {
        Play play = Play.start(world, List.of());
        // Sending to the player must reach the client and open the editor screen.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(play::player), new S2COpenEditorPacket());
        assertInstanceOf(RecipeEditorScreen.class, play.game.minecraft.f_91080_);
        // A one-entry sync whose custom digester must show as a + Digester row.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(play::player), new S2CSyncRecipesPacket(
                List.of(new SyncRecipeEntry(RecipeKind.DIGESTER, SAVED, Play.mc("egg"), 1, true))));
        assertTrue(play.run("render 0 0").contains("+ Digester"));
        // A resync request must replace that list with the server's, which includes bread.
        ModNetwork.CHANNEL.sendToServer(new C2SRequestSyncPacket());
        assertTrue(play.run("render 0 0").contains(BREAD.toString()));
        ModNetwork.CHANNEL.sendToServer(new C2SAddRecipePacket(Play.digester(null)));
        ModNetwork.CHANNEL.sendToServer(new C2SRemoveRecipePacket(BREAD));
        String chat = play.run("render 0 0");
        assertTrue(chat.contains("已添加配方") && chat.contains("已移除配方: " + BREAD));
    }

    @Test
    void serverStartAppliesTheSavedFile() throws IOException {
        // The store holds one custom digester and lists flint as removed; start must add the one,
        // drop the other and leave bread alone.
        Play play = Play.start(world, List.of(Play.digester(SAVED).toNbt()), FLINT.toString());
        assertTrue(play.recipeIds().contains(SAVED));
        assertFalse(play.recipeIds().contains(FLINT));
        assertTrue(play.recipeIds().contains(BREAD));
    }

    @Test
    void commandOpensTheEditorWithTheRecipeList() throws IOException {
        Play play = Play.start(world, List.of());
        String out = play.run("/biomancygui", "render 0 0");
        // The chat confirmation is printed before the render, and the list shows the four host
        // recipes.
        assertTrue(out.startsWith("[chat] Recipe editor opened"));
        for (String id : List.of("bio_forging/flint", "bio_brewing/sugar", "decomposing/rotten", "digesting/bread")) {
            assertTrue(out.contains("biomancy:" + id), id);
        }
        assertTrue(play.run("/biomancygui open").startsWith("[chat] Recipe editor opened"));
    }

    @Test
    void editorKindTabsChangeTheLayoutAndResetCostAndTime() throws IOException {
        Play play = Play.start(world, List.of());
        // Starting Bio-Forge values are 1 and 80, so two cost raises and one time raise give 3 and
        // 81.
        String forge = play.run("/biomancygui", "click 267 140", "click 267 140", "click 417 140", "render 0 0");
        assertTrue(forge.contains("text 155 143 Cost: 3") && forge.contains("text 303 143 Time: 81"));
        // The Bio-Lab tab relabels the slots and sets cost and time to its own 2 and 80, dropping
        // the raises.
        String lab = play.run("click 288 24", "render 0 0");
        assertTrue(lab.contains("text 155 40 Reactant") && lab.contains("text 155 96 Outputs"));
        assertTrue(lab.contains("Cost: 2") && lab.contains("Time: 80"));
        String digester = play.run("click 680 28", "render 0 0");
        assertTrue(digester.contains("Cost: 2") && digester.contains("Time: 400") && digester.contains("text 155 40 Inputs"));
    }

    @Test
    void editorSlotsTakeClicksWheelAndClear() throws IOException {
        Play play = Play.start(world, List.of());
        // Click 175 52 selects the slot at 176 53 for bone, and two wheel turns raise it from 1 to
        // 3.
        play.run("/biomancygui", SEARCH, cell(0, 0), "click 175 52", cell(1, 0), "scroll 176 53 1", "scroll 176 53 1");
        String out = play.run("render 0 0");
        assertTrue(out.contains("item 156 53 minecraft:apple") && out.contains("item 176 53 minecraft:bone"));
        assertTrue(out.contains("count 176 53 3"));
        // A click with the extra 1 argument on the apple slot empties it, and CLEAR empties the
        // rest.
        assertFalse(play.run("click 156 53 1", "render 0 0").contains("item 156 53"));
        assertFalse(play.run(CLEAR, "render 0 0").contains("item 176 53"));
    }

    @Test
    void itemSearchFiltersScrollsAndFillsTheSelectedSlot() throws IOException {
        Play play = Play.start(world, List.of());
        String grid = play.run("/biomancygui", SEARCH, "render 0 0");
        assertTrue(grid.contains("text 501 10 Items") && grid.contains("[Back to list]") && grid.contains("item 504 59 minecraft:apple"));
        // One wheel step down puts feather in the first cell; one step up brings apple back.
        assertTrue(play.run("scroll 600 100 -1", "render 0 0").contains("item 504 59 minecraft:feather"));
        assertTrue(play.run("scroll 600 100 1", "render 0 0").contains("item 504 59 minecraft:apple"));
        // The filter keeps only iron, and its first cell goes into the selected slot at 156 53.
        String typed = play.run(FILTER_BOX, "type iron", cell(0, 0), "render 0 0");
        assertTrue(typed.contains("item 156 53 minecraft:iron_ingot"));
        assertFalse(typed.contains("minecraft:apple"));
        assertTrue(play.run(SEARCH, "render 0 0").contains("text 501 10 Recipes"));
    }

    @Test
    void recipeListFiltersScrollsShowsIdsAndRefreshes() throws IOException {
        Play play = Play.start(world, Play.digesters(8));
        play.run("/biomancygui", "scroll 600 100 -1", "scroll 600 100 -1", "scroll 600 100 -1");
        // After three steps down the rotten flesh decomposer is the top row, and hovering it shows
        // its full id.
        assertTrue(play.run("render 600 60").contains("tooltip 600 60 biomancy:decomposing/rotten_flesh"));
        String filtered = play.run("scroll 600 100 1", "scroll 600 100 1", FILTER_BOX, "type leather", "render 0 0");
        assertEquals(1, filtered.lines().filter(l -> l.startsWith("text 692 ")).count());
        // Gives m_44024_ an empty list on the server side; REFRESH must then bring that to the
        // screen as No recipes.
        play.game.server.m_129894_().m_44024_(List.of());
        assertTrue(play.run(REFRESH, "render 0 0").contains("No recipes"));
    }

    @Test
    void addBuildsSavesAndListsTheRecipe() throws IOException {
        Play play = Play.start(world, List.of());
        ResourceLocation id = addAppleToBone(play);
        // Finds the new recipe on the server by id; it must be a Bio-Forge recipe with bone as
        // result.
        Recipe<?> recipe = play.game.server.m_129894_().m_44051_().stream().filter(r -> r.m_6423_().equals(id)).findFirst().orElseThrow();
        assertInstanceOf(BioForgingRecipe.class, recipe);
        assertEquals(Play.mc("bone"), net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(recipe.m_8043_(null).m_41720_()));
        assertTrue(play.run("render 0 0").contains("text 521 81 + Bio-Forge"));
        CompoundTag saved = NbtIo.m_128937_(Play.storeFile(world).toFile());
        // 10 and 8 are the NBT tag types for compound and string; the first saved recipe must
        // carry the new id.
        assertEquals(id.toString(), ((CompoundTag) saved.m_128437_("recipes", 10).get(0)).m_128461_("id"));
    }

    @Test
    void removeDropsTheRecipeEverywhere() throws IOException {
        Play play = Play.start(world, List.of());
        // Clicking 700 63, the first row's X, must drop flint's row text and its server recipe and
        // add it to the store's removed list.
        String out = play.run("/biomancygui", "click 700 63", "render 0 0");
        assertTrue(out.contains("已移除配方: " + FLINT));
        assertFalse(out.contains("text 521 68 " + FLINT));
        assertFalse(play.recipeIds().contains(FLINT));
        CompoundTag saved = NbtIo.m_128937_(Play.storeFile(world).toFile());
        assertEquals(FLINT.toString(), saved.m_128437_("removed", 8).get(0).m_7916_());
    }

    @Test
    void reloadAppliesTheStoreAgainAndResyncs() throws IOException {
        Play play = Play.start(world, List.of(Play.digester(SAVED).toNbt()), BREAD.toString());
        // /reload must apply the store again, adding the saved digester and dropping bread.
        assertTrue(play.run("/reload").contains("Reloading!"));
        assertTrue(play.recipeIds().contains(SAVED));
        assertFalse(play.recipeIds().contains(BREAD));
        // The last packet sent to the player must be a recipe update that carries the custom
        // recipe.
        ClientboundUpdateRecipesPacket sync = (ClientboundUpdateRecipesPacket) play.player().f_8906_.lastSent;
        assertTrue(sync.recipes.stream().anyMatch(r -> r.m_6423_().equals(SAVED)));
    }

    @Test
    void restartBringsBackTheChangesAndSkipsADamagedEntry() throws IOException {
        Play first = Play.start(world, List.of());
        ResourceLocation id = addAppleToBone(first);
        first.run("click 700 63");
        // Built with new rather than start, so it reads the store file the first game wrote.
        Play second = new Play(world);
        assertTrue(second.recipeIds().contains(id));
        assertFalse(second.recipeIds().contains(FLINT));

        CompoundTag damaged = Play.digester(SAVED).toNbt();
        // An unknown kind makes this entry unreadable; the entry after it in the same list must
        // still load.
        damaged.m_128359_("kind", "NO_SUCH_KIND");
        ResourceLocation ok = new ResourceLocation("biomancy_gui", "custom/digester/ok");
        Play third = Play.start(world, List.of(damaged, Play.digester(ok).toNbt()));
        assertTrue(third.recipeIds().contains(ok));
    }
}
