package cn.ixvemex.biomancygui;

import cn.ixvemex.biomancygui.common.EditorRecipeSpec;
import cn.ixvemex.biomancygui.common.EditorStack;
import cn.ixvemex.biomancygui.common.RecipeKind;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.Recipe;

/** The stand-in game on a world folder, as a player uses it: typed lines in, printed lines out. */
public final class Play {
    public static final String SEARCH = "click 319 164";
    public static final String ADD = "click 155 164";
    public static final String CLEAR = "click 247 164";
    public static final String REFRESH = "click 651 8";
    public static final String FILTER_BOX = "click 510 40";

    public final Main game;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public Play(Path world) {
        game = new Main(world, new PrintStream(bytes, true, StandardCharsets.UTF_8));
    }

    /** Starts on a world whose store file holds these recipes and removed ids, so that no test sees another's store. */
    public static Play start(Path world, List<CompoundTag> recipes, String... removed) throws IOException {
        CompoundTag root = new CompoundTag();
        ListTag recipeList = new ListTag();
        recipeList.addAll(recipes);
        root.m_128365_("recipes", recipeList);
        ListTag removedList = new ListTag();
        for (String id : removed) removedList.add(StringTag.m_129297_(id));
        root.m_128365_("removed", removedList);
        Files.createDirectories(storeFile(world).getParent());
        NbtIo.m_128944_(root, storeFile(world).toFile());
        return new Play(world);
    }

    public static Path storeFile(Path world) {
        return world.resolve("biomancy_gui").resolve("custom_recipes.nbt");
    }

    /** Runs the lines and gives all that was printed since the last call. */
    public String run(String... lines) {
        for (String line : lines) game.run(line);
        String printed = bytes.toString(StandardCharsets.UTF_8);
        bytes.reset();
        return printed;
    }

    public ServerPlayer player() {
        return game.minecraft.f_91074_.serverPlayer;
    }

    public Set<ResourceLocation> recipeIds() {
        return game.server.m_129894_().m_44051_().stream().map(Recipe::m_6423_).collect(Collectors.toSet());
    }

    /** A click on the item grid's cell. */
    public static String cell(int column, int row) {
        return "click " + (503 + 20 * column) + " " + (58 + 20 * row);
    }

    public static ResourceLocation mc(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    /** Store entries for this many custom digesters, ids biomancy_gui:custom/digester/t0 and on. */
    public static List<CompoundTag> digesters(int count) {
        List<CompoundTag> tags = new ArrayList<>();
        for (int i = 0; i < count; i++) tags.add(digester(new ResourceLocation("biomancy_gui", "custom/digester/t" + i)).toNbt());
        return tags;
    }

    /** A valid digester spec: one egg to one bone. */
    public static EditorRecipeSpec digester(ResourceLocation id) {
        return new EditorRecipeSpec(RecipeKind.DIGESTER, id, List.of(new EditorStack(mc("egg"), 1)), null,
                List.of(new EditorStack(mc("bone"), 1)), 2, 400);
    }
}
