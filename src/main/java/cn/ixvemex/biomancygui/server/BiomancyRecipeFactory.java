/*
 * Builds in-memory Biomancy recipe objects from an editor spec by looking up Biomancy constructors
 * through BiomancyReflection and invoking them with values taken from the spec. build picks one of
 * four builders from the spec's kind. Each builder resolves a public constructor by its exact
 * parameter types, turns editor stacks into ItemStack, Ingredient and Biomancy wrapper objects,
 * and then calls newInstance. Item ids missing from the item registry fall back to a fixed item
 * instead of failing. Any exception thrown while building, including one for a missing Biomancy
 * class, is logged and returned as an empty Optional.
 */
package cn.ixvemex.biomancygui.server;

import cn.ixvemex.biomancygui.common.EditorRecipeSpec;
import cn.ixvemex.biomancygui.common.EditorStack;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * 根据 {@link EditorRecipeSpec} 通过反射构造新的 Biomancy Recipe 实例。
 * <p>对 biomancy 构造器的访问统一走 {@link BiomancyReflection}。
 */
public final class BiomancyRecipeFactory {

    private static final Logger LOGGER = LogUtils.getLogger();

    private BiomancyRecipeFactory() {
    }

    /**
     * 构造未持久化的配方实例（仅在内存中）。失败返回 Optional.empty()。
     */
    public static Optional<Recipe<?>> build(EditorRecipeSpec spec) {
        // Catching Throwable merges several failures into one Optional.empty(). These include
        // reflection errors, IllegalStateException for missing classes or tabs, and
        // IndexOutOfBoundsException from an empty outputs or ingredients list. Callers cannot tell
        // them apart; only the log line keeps t.toString().
        try {
            // The switch expression has no default, so adding a RecipeKind constant without a
            // matching case here stops the code compiling.
            return switch (spec.kind()) {
                case BIO_FORGE -> Optional.ofNullable(buildBioForge(spec));
                case BIO_LAB -> Optional.ofNullable(buildBioBrew(spec));
                case DECOMPOSER -> Optional.ofNullable(buildDecomposer(spec));
                case DIGESTER -> Optional.ofNullable(buildDigester(spec));
            };
        } catch (Throwable t) {
            LOGGER.error("[BiomancyGui] 构造配方 {} 失败: {}", spec.id(), t.toString());
            return Optional.empty();
        }
    }

    private static Recipe<?> buildBioForge(EditorRecipeSpec spec) throws ReflectiveOperationException {
        // The tab class is loaded first because it is one of the constructor's parameter types.
        // getConstructor matches types exactly, so the order ResourceLocation, tab, ItemStack,
        // List, int must be the order Biomancy declares.
        Class<?> bioForgeTab = BiomancyReflection.bioForgeTabClass();
        Constructor<?> ctor = BiomancyReflection.ctor(
                BiomancyReflection.BIO_FORGE_RECIPE,
                ResourceLocation.class,
                bioForgeTab,
                ItemStack.class,
                List.class,
                int.class
        );

        // 取 MISC Tab
        Object tab = BiomancyReflection.bioForgeTab()
                .orElseThrow(() -> new IllegalStateException("无可用 BioForgeTab"));

        // Only the first output is used and any further outputs in the spec are ignored. Its count
        // becomes the stack size, e.g. count 3 gives a stack of 3.
        ItemStack result = stackOf(spec.outputs().get(0));
        List<Object> ingredientStacks = new ArrayList<>();
        // Each editor ingredient becomes a single-item Ingredient wrapped with its own count. List
        // order is kept, and two entries with the same item stay separate.
        for (EditorStack s : spec.ingredients()) {
            Ingredient ing = Ingredient.m_43929_(itemOf(s.item()));
            ingredientStacks.add(BiomancyReflection.ingredientStack(ing, s.count()));
        }
        // The List parameter receives IngredientStack instances held as Object, which reflection
        // accepts because generic types are erased.
        return (Recipe<?>) ctor.newInstance(spec.id(), tab, result, ingredientStacks, spec.nutrientsCost());
    }

    private static Recipe<?> buildBioBrew(EditorRecipeSpec spec) throws ReflectiveOperationException {
        Constructor<?> ctor = BiomancyReflection.ctor(
                BiomancyReflection.BIO_BREW_RECIPE,
                ResourceLocation.class,
                ItemStack.class,
                int.class,
                int.class,
                List.class,
                Ingredient.class
        );

        ItemStack result = stackOf(spec.outputs().get(0));
        List<Object> ingredientStacks = new ArrayList<>();
        for (EditorStack s : spec.ingredients()) {
            Ingredient ing = Ingredient.m_43929_(itemOf(s.item()));
            ingredientStacks.add(BiomancyReflection.ingredientStack(ing, s.count()));
        }
        // The reactant's count is dropped and only its item is used. A null reactant throws here,
        // and build catches it; validate requires a reactant for BIO_LAB.
        Ingredient reactant = Ingredient.m_43929_(itemOf(spec.reactant().item()));

        // Arguments must follow the constructor's declared order, with processing time before
        // nutrients cost.
        return (Recipe<?>) ctor.newInstance(
                spec.id(),
                result,
                spec.processingTime(),
                spec.nutrientsCost(),
                ingredientStacks,
                reactant
        );
    }

    private static Recipe<?> buildDecomposer(EditorRecipeSpec spec) throws ReflectiveOperationException {
        // Unlike the other kinds, the decomposer constructor takes a single IngredientStack as a
        // parameter rather than a List of them, so its class is needed as a parameter type.
        Class<?> ingredientStackClass = BiomancyReflection.ingredientStackClass();
        Constructor<?> ctor = BiomancyReflection.ctor(
                BiomancyReflection.DECOMPOSE_RECIPE,
                ResourceLocation.class,
                List.class,
                ingredientStackClass,
                int.class,
                int.class
        );

        List<Object> outputs = new ArrayList<>();
        // Every spec output is wrapped, not just the first. Its count is used both as the
        // ItemStack size and as the wrapper's int argument.
        for (EditorStack s : spec.outputs()) {
            outputs.add(BiomancyReflection.variableOutput(stackOf(s), s.count()));
        }

        // Only the first ingredient becomes the decomposer's input, and it keeps its count.
        EditorStack in = spec.ingredients().get(0);
        Ingredient ing = Ingredient.m_43929_(itemOf(in.item()));
        Object ingredient = BiomancyReflection.ingredientStack(ing, in.count());

        return (Recipe<?>) ctor.newInstance(spec.id(), outputs, ingredient, spec.processingTime(), spec.nutrientsCost());
    }

    private static Recipe<?> buildDigester(EditorRecipeSpec spec) throws ReflectiveOperationException {
        Constructor<?> ctor = BiomancyReflection.ctor(
                BiomancyReflection.DIGEST_RECIPE,
                ResourceLocation.class,
                ItemStack.class,
                int.class,
                int.class,
                Ingredient.class
        );

        ItemStack result = stackOf(spec.outputs().get(0));
        EditorStack in = spec.ingredients().get(0);
        // The digester takes a plain Ingredient, so the input count is dropped and only the item
        // is used.
        Ingredient ing = Ingredient.m_43929_(itemOf(in.item()));

        return (Recipe<?>) ctor.newInstance(
                spec.id(),
                result,
                spec.processingTime(),
                spec.nutrientsCost(),
                ing
        );
    }

    /**
     * An unknown id yields null from the registry and is replaced by a fixed fallback item so
     * construction can go on. validate rejects both cases for specs that come through handleAdd.
     */
    private static Item itemOf(ResourceLocation id) {
        Item item = ForgeRegistries.ITEMS.getValue(id);
        return item != null ? item : Items.f_41852_;
    }

    private static ItemStack stackOf(EditorStack s) {
        // The stack size is copied from the editor count without a range check; validate limits it
        // to 1..64.
        return new ItemStack(itemOf(s.item()), s.count());
    }
}
