/*
 * Drives a Play game with text lines (clicks and wheel turns at screen coordinates, typed text,
 * renders) and searches what it prints to check the editor's limits and the command's permission
 * rule. Play.run returns only what was printed since its previous call, so each assertion sees
 * just the output of the lines it ran.
 */
package cn.ixvemex.biomancygui;

import static cn.ixvemex.biomancygui.Play.ADD;
import static cn.ixvemex.biomancygui.Play.FILTER_BOX;
import static cn.ixvemex.biomancygui.Play.SEARCH;
import static cn.ixvemex.biomancygui.Play.cell;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.ixvemex.biomancygui.command.EditorCommand;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The editor's rules reached by clicks and the wheel, and who may run the command. */
class EditorRulesTest {
    private static final String INCOMPLETE = "[chat] The recipe needs at least one input";

    @TempDir
    Path world;

    /**
     * Repeats one line, so one run call can click thousands of times.
     */
    private static String[] times(int count, String line) {
        return Collections.nCopies(count, line).toArray(String[]::new);
    }

    /**
     * String.matches needs the whole line to match, so patterns end in .* to test a prefix.
     */
    private static long count(String printed, String prefix) {
        return printed.lines().filter(line -> line.matches(prefix)).count();
    }

    @Test
    void costAndTimeStayWithinTheirBounds() throws IOException {
        Play play = Play.start(world, List.of());
        // From the Bio-Forge's starting cost of 1, the second lowering click would reach -1; the
        // render must still show 0.
        play.run("/biomancygui", "click 251 140", "click 251 140");
        assertTrue(play.run("render 0 0").contains("Cost: 0"));
        // From 0, 10,001 raises would give 10001, one past the cap of 10000.
        play.run(times(10_001, "click 267 140"));
        // Time starts at 80, so 80 lowerings would reach 0 but must stop at 1; the newline keeps
        // Time: 10 and above from matching.
        play.run(times(80, "click 401 140"));
        String low = play.run("render 0 0");
        assertTrue(low.contains("Cost: 10000") && low.contains("Time: 1\n"));
        play.run(times(120_000, "click 417 140"));
        assertTrue(play.run("render 0 0").contains("Time: 120000"));
    }

    @Test
    void wheelKeepsACountWithin1To64() throws IOException {
        Play play = Play.start(world, List.of());
        // The wheel turn comes before the slot holds an item, so the apple placed next must show
        // no count line.
        play.run("/biomancygui", "scroll 156 53 1", SEARCH, cell(0, 0));
        assertFalse(play.run("render 0 0").contains("count 156 53"));
        // Seventy turns up from 1 would give 71; the count must stop at 64.
        play.run(times(70, "scroll 156 53 1"));
        assertTrue(play.run("render 0 0").contains("count 156 53 64"));
        play.run(times(70, "scroll 156 53 -1"));
        String low = play.run("render 0 0");
        assertTrue(low.contains("item 156 53 minecraft:apple") && !low.contains("count 156 53"));
    }

    @Test
    void gridClickTakesTheItemUnderScroll() throws IOException {
        Play play = Play.start(world, List.of());
        // One wheel step down shifts the grid, so the clicked cells hold other items than before
        // the scroll.
        play.run("/biomancygui", SEARCH, "scroll 600 100 -1", cell(3, 1), cell(5, 1));
        assertTrue(play.run("render 0 0").contains("item 156 53 minecraft:sugar"));
    }

    @Test
    void itemFilterMatchesNameOrId() throws IOException {
        Play play = Play.start(world, List.of());
        String byName = play.run("/biomancygui", SEARCH, FILTER_BOX, "type Gold Ingot", "render 0 0");
        // Counts grid items only, whose x runs from 500 to 799.
        assertEquals(1, count(byName, "item [5-7]\\d\\d .*"));
        assertTrue(byName.contains("minecraft:gold_ingot"));
        // An upper-case prefix of the full namespaced id also matches, so case is ignored.
        String byId = play.run("/biomancygui", SEARCH, FILTER_BOX, "type MINECRAFT:I", "render 0 0");
        assertEquals(1, count(byId, "item [5-7]\\d\\d .*"));
        assertTrue(byId.contains("minecraft:iron_ingot"));
        assertTrue(play.run("/biomancygui", SEARCH, FILTER_BOX, "type zzz", "render 0 0").contains("No items found"));
        // After scrolling, typing a filter must bring the grid back to the top.
        String afterScroll = play.run("/biomancygui", SEARCH, "scroll 600 100 -1", FILTER_BOX, "type apple", "render 0 0");
        assertTrue(afterScroll.contains("item 504 59 minecraft:apple"));
    }

    @Test
    void recipeFilterMatchesKindIdOrIconName() throws IOException {
        Play play = Play.start(world, Play.digesters(8));
        // Each query finds one row by a different field: kind name, id, and icon item name; rows
        // are counted by their text at x 692.
        for (String query : List.of("bio-forge", "bio_brewing", "leather")) {
            String list = play.run("/biomancygui", FILTER_BOX, "type " + query, "render 0 0");
            assertEquals(1, count(list, "text 692 .*"), query);
        }
        String afterScroll = play.run("/biomancygui", "scroll 600 100 -1", "scroll 600 100 -1", FILTER_BOX, "type rotten", "render 0 0");
        assertTrue(afterScroll.contains("text 521 59 Decomposer"));
    }

    @Test
    void onlyTheXOfADrawnRowRemovesIt() throws IOException {
        Play play = Play.start(world, Play.digesters(8));
        ResourceLocation flint = new ResourceLocation("biomancy", "bio_forging/flint");
        // Clicks beside the first row's X and on its text must remove nothing.
        play.run("/biomancygui", "click 688 63", "click 704 63", "click 600 63");
        assertFalse(play.run("render 700 285").contains("tooltip"));
        play.run("click 700 285");
        // Four host recipes plus the eight custom digesters.
        assertEquals(12, play.recipeIds().size());
        assertTrue(play.run("click 703 79").contains("已移除配方: " + flint));
        assertFalse(play.recipeIds().contains(flint));
    }

    @Test
    void incompleteAddIsRefusedWithAChatMessage() throws IOException {
        Play play = Play.start(world, List.of());
        assertTrue(play.run("/biomancygui", ADD).contains(INCOMPLETE));
        // Bio-Lab tab, then only reactant and output filled: with no input the add is still
        // refused.
        play.run("click 288 24", SEARCH, "click 155 80", cell(0, 0), "click 155 108", cell(1, 0));
        assertTrue(play.run(ADD).contains(INCOMPLETE));
        assertEquals(4, play.recipeIds().size());
    }

    @Test
    void commandRefusesTheConsoleAndPlayersBelowLevelTwo() throws IOException {
        Play play = Play.start(world, List.of());
        assertEquals("[console] Only players can open the recipe editor\n", play.run("console /biomancygui"));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        EditorCommand.register(dispatcher);
        // Level 1 fails the command's requirement, so brigadier throws.
        CommandSourceStack levelOne = new CommandSourceStack(play.player(), 1, message -> { });
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("biomancygui", levelOne));
        // f_91080_, where JobsTest finds the editor screen, must stay null.
        assertNull(play.game.minecraft.f_91080_);
    }
}
