/*
 * Gathers reflective access to Biomancy classes behind fully qualified name strings, so the rest
 * of the code compiles without Biomancy classes. clazz loads a class or returns null and logs only
 * the first failure. staticFieldOrNull reads a static field once and memoizes the value, null
 * included. registryGet calls a public no-arg get() on an object. The public helpers resolve
 * recipe types, the forge tab, constructors and wrapper instances, or throw IllegalStateException
 * when a class is missing. BiomancyRecipeFactory.build catches that exception.
 */
package cn.ixvemex.biomancygui.server;

import cn.ixvemex.biomancygui.common.RecipeKind;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

import org.slf4j.Logger;

/**
 * biomancy 反射辅助类；所有对 biomancy 内部 API 的访问都集中在此。
 * <p>这里通过常量字符串 + 反射实现。
 */
public final class BiomancyReflection {

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final String BIO_FORGE_RECIPE = "com.github.elenterius.biomancy.crafting.recipe.BioForgingRecipe";
    public static final String BIO_BREW_RECIPE = "com.github.elenterius.biomancy.crafting.recipe.BioBrewingRecipe";
    public static final String DECOMPOSE_RECIPE = "com.github.elenterius.biomancy.crafting.recipe.DecomposingRecipe";
    public static final String DIGEST_RECIPE = "com.github.elenterius.biomancy.crafting.recipe.StaticDigestingRecipe";
    public static final String INGREDIENT_STACK = "com.github.elenterius.biomancy.crafting.IngredientStack";
    public static final String VARIABLE_OUTPUT = "com.github.elenterius.biomancy.crafting.VariableOutput";
    public static final String BIO_FORGE_TAB = "com.github.elenterius.biomancy.menu.BioForgeTab";
    public static final String MOD_RECIPES = "com.github.elenterius.biomancy.init.ModRecipes";
    public static final String MOD_TABS = "com.github.elenterius.biomancy.init.ModBioForgeTabs";

    /**
     * Keys take the form "className#fieldName". A failed lookup is stored as null, so it is not
     * retried while this class stays loaded. Each single map call is synchronized, but the
     * containsKey/get/put sequence is not one atomic step.
     */
    private static final Map<String, Object> CACHE = Collections.synchronizedMap(new HashMap<>());

    /**
     * This is one flag for all names. After the first missing class is logged, later misses of
     * other classes are not logged.
     */
    private static boolean missingLogged = false;

    private BiomancyReflection() {
    }

    /**
     * Results are not cached, so each call runs Class.forName again. A missing class returns null
     * instead of throwing, and each caller decides how to react.
     */
    private static Class<?> clazz(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            if (!missingLogged) {
                missingLogged = true;
                LOGGER.error("[BiomancyGui] 未找到 biomancy 类 {}。请确认已安装血肉重铸 (Biomancy) Forge 1.20.1 (>=2.9.0) 模组。", name);
            }
            return null;
        }
    }

    private static Object staticFieldOrNull(String className, String fieldName) {
        String cacheKey = className + "#" + fieldName;
        // containsKey is used instead of a null check on get, so cached failures, which are stored
        // as null, also return at once.
        if (CACHE.containsKey(cacheKey)) {
            return CACHE.get(cacheKey);
        }
        try {
            Class<?> cls = clazz(className);
            if (cls == null) {
                CACHE.put(cacheKey, null);
                return null;
            }
            Field f = cls.getDeclaredField(fieldName);
            // setAccessible allows non-public fields. get(null) works only for static fields, and
            // anything else throws into the catch below.
            f.setAccessible(true);
            Object v = f.get(null);
            CACHE.put(cacheKey, v);
            return v;
        } catch (Throwable t) {
            LOGGER.error("[BiomancyGui] 反射读取 {}.{} 失败: {}", className, fieldName, t.toString());
            CACHE.put(cacheKey, null);
            return null;
        }
    }

    /** 获取 RegistryObject 的底层 value */
    private static Object registryGet(Object registryObject) {
        try {
            // getMethod finds only public methods. The value is not cached, so get() runs on every
            // call.
            return registryObject.getClass().getMethod("get").invoke(registryObject);
        } catch (Throwable t) {
            LOGGER.error("[BiomancyGui] RegistryObject.get() 调用失败: {}", t.toString());
            return null;
        }
    }

    /**
     * 通过 ModRecipes.* 获取 RecipeType 实例。类加载失败/缺失则返回 null。
     */
    @SuppressWarnings("unchecked")
    public static RecipeType<?> recipeTypeOf(RecipeKind kind) {
        // Maps each kind to the ModRecipes field that holds its registry object.
        String field = switch (kind) {
            case BIO_FORGE -> "BIO_FORGING_RECIPE_TYPE";
            case BIO_LAB -> "BIO_BREWING_RECIPE_TYPE";
            case DECOMPOSER -> "DECOMPOSING_RECIPE_TYPE";
            case DIGESTER -> "DIGESTING_RECIPE_TYPE";
        };
        Object ro = staticFieldOrNull(MOD_RECIPES, field);
        if (ro == null) return null;
        Object o = registryGet(ro);
        // Returns null both when get() fails and when it returns something that is not a
        // RecipeType.
        return o instanceof RecipeType<?> rt ? rt : null;
    }

    /**
     * 通过 ModBioForgeTabs.MISC 取一个 BioForgeTab 实例（用于生物锻造构造）。
     */
    public static Optional<Object> bioForgeTab() {
        // Only the MISC field is read. A missing class or field gives empty, and so does a null
        // from get().
        Object ro = staticFieldOrNull(MOD_TABS, "MISC");
        if (ro == null) return Optional.empty();
        Object v = registryGet(ro);
        return Optional.ofNullable(v);
    }

    /** 构造 IngredientStack 反射实例。 */
    public static Object ingredientStack(Ingredient ingredient, int count) throws ReflectiveOperationException {
        Class<?> cls = clazz(INGREDIENT_STACK);
        if (cls == null) throw new IllegalStateException("biomancy IngredientStack 缺失");
        // Looks up the public (Ingredient, int) constructor on every call and returns a new
        // instance each time.
        Constructor<?> ctor = cls.getConstructor(Ingredient.class, int.class);
        return ctor.newInstance(ingredient, count);
    }

    /** 构造 VariableOutput 反射实例。 */
    public static Object variableOutput(ItemStack stack, int count) throws ReflectiveOperationException {
        Class<?> cls = clazz(VARIABLE_OUTPUT);
        if (cls == null) throw new IllegalStateException("biomancy VariableOutput 缺失");
        Constructor<?> ctor = cls.getConstructor(ItemStack.class, int.class);
        return ctor.newInstance(stack, count);
    }

    public static Class<?> ingredientStackClass() {
        return clazz(INGREDIENT_STACK);
    }

    public static Class<?> bioForgeTabClass() {
        return clazz(BIO_FORGE_TAB);
    }

    /**
     * The parameter types must equal the declared ones exactly, e.g. int.class rather than
     * Integer.class. Otherwise NoSuchMethodException reaches the caller.
     */
    public static Constructor<?> ctor(String className, Class<?>... params) throws ReflectiveOperationException {
        Class<?> cls = clazz(className);
        if (cls == null) throw new IllegalStateException("biomancy 类缺失: " + className);
        return cls.getConstructor(params);
    }

}
