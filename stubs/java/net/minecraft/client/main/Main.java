package net.minecraft.client.main;

import cn.ixvemex.biomancygui.BiomancyGuiMod;

import com.github.elenterius.biomancy.crafting.IngredientStack;
import com.github.elenterius.biomancy.crafting.VariableOutput;
import com.github.elenterius.biomancy.crafting.recipe.BioBrewingRecipe;
import com.github.elenterius.biomancy.crafting.recipe.BioForgingRecipe;
import com.github.elenterius.biomancy.crafting.recipe.DecomposingRecipe;
import com.github.elenterius.biomancy.crafting.recipe.StaticDigestingRecipe;
import com.github.elenterius.biomancy.init.ModBioForgeTabs;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stand-in for the game: it loads the mod once, starts a server on a world folder with a few vanilla items and one
 * data-pack recipe of each recipe host kind, joins one op player (permission level 2) whose client has an 854x480
 * GUI window, and takes that player's input from typed lines (see the README). One thread; nothing is drawn.
 */
public final class Main {
    private static final String[] VANILLA_ITEMS = ("apple bone bread carrot coal cobblestone diamond dirt egg emerald"
            + " feather flint gold_ingot gravel iron_ingot leather oak_log paper potato rotten_flesh sand stick stone sugar").split(" ");

    static {
        // Registers only these ids, each as a plain Item; the game registers every vanilla item
        // with its own class.
        for (String id : VANILLA_ITEMS) ForgeRegistries.ITEMS.register(ResourceLocation.withDefaultNamespace(id), new Item());
        // Builds the mod once by hand, where Forge's loader would construct it.
        new BiomancyGuiMod();
    }

    public final MinecraftServer server;
    public final Minecraft minecraft;
    private final PrintStream out;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final CommandSourceStack playerSource;
    private final CommandSourceStack consoleSource;

    /** Starts a server on the world folder and joins the player; output goes to out. */
    public Main(Path worldFolder, PrintStream out) {
        this.out = out;
        server = new MinecraftServer(worldFolder);
        server.m_129894_().m_44024_(dataPack());
        dispatcher.register(Commands.m_82127_("reload").requires(source -> source.m_6761_(2)).executes(ctx -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("Reloading!"), true);
            // Rebuilds the recipes in code at once, where the game re-reads data packs from disk
            // asynchronously.
            server.m_129894_().m_44024_(dataPack());
            MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.m_6846_(), null));
            return 1;
        }));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        ServerPlayer player = new ServerPlayer(server, this::chat);
        server.m_6846_().m_11314_().add(player);
        minecraft = new Minecraft(new LocalPlayer(player, this::chat), 854, 480);
        playerSource = new CommandSourceStack(player, 2, this::chat);
        consoleSource = new CommandSourceStack(null, 4, message -> out.println("[console] " + message.getString()));
    }

    public static void main(String[] args) throws Exception {
        // Takes input lines from standard input, where the game's main parses launch options and
        // opens a window.
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) game.run(line);
    }

    /** The data pack's recipes, made anew at each (re)load as the game reads them again. */
    private static List<Recipe<?>> dataPack() {
        return List.of(
                new BioForgingRecipe(id("bio_forging/flint"), ModBioForgeTabs.MISC.get(), new ItemStack(item("flint")),
                        List.of(stack("bone", 2), stack("stick", 1)), 5),
                new BioBrewingRecipe(id("bio_brewing/sugar"), new ItemStack(item("sugar")), 100, 2,
                        List.of(stack("apple", 1)), Ingredient.m_43929_(item("bone"))),
                new DecomposingRecipe(id("decomposing/rotten_flesh"),
                        List.of(new VariableOutput(new ItemStack(item("leather")), 2), new VariableOutput(new ItemStack(item("bone")), 1)),
                        stack("rotten_flesh", 1), 200, 1),
                new StaticDigestingRecipe(id("digesting/bread"), new ItemStack(item("sugar"), 2), 400, 2,
                        Ingredient.m_43929_(item("bread"))));
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("biomancy", path);
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(ResourceLocation.withDefaultNamespace(id));
    }

    private static IngredientStack stack(String id, int count) {
        return new IngredientStack(Ingredient.m_43929_(item(id)), count);
    }

    private void chat(Component message) {
        // Strips § formatting codes, which the game's chat renders as colors and styles.
        out.println("[chat] " + message.getString().replaceAll("§.", ""));
    }

    /** Runs one typed line. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        Screen screen = minecraft.f_91080_;
        if (line.startsWith("/")) {
            command(line.substring(1), playerSource);
        } else if (words[0].equals("console") && words.length > 1) {
            command(rest(line, "console").replaceFirst("^/", ""), consoleSource);
        } else if (screen == null) {
            out.println("no screen is open");
        } else if (words[0].equals("click")) {
            screen.m_6375_(number(words, 1), number(words, 2), words.length > 3 ? number(words, 3) : 0);
        } else if (words[0].equals("scroll")) {
            screen.m_6050_(number(words, 1), number(words, 2), number(words, 3));
        } else if (words[0].equals("type")) {
            for (char c : rest(line, "type").toCharArray()) screen.m_5534_(c, 0);
        } else if (words[0].equals("render")) {
            screen.m_88315_(new GuiGraphics(out), number(words, 1), number(words, 2), 0);
        } else {
            out.println("unknown line: " + line);
        }
    }

    /** The line after its first word. */
    private static String rest(String line, String firstWord) {
        return line.trim().substring(firstWord.length()).trim();
    }

    private static int number(String[] words, int index) {
        return Integer.parseInt(words[index]);
    }

    private void command(String command, CommandSourceStack source) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }
}
