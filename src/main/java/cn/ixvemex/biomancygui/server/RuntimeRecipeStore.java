/*
 * Keeps one server-wide store of custom recipe specs keyed by id, plus a set of blocked original
 * recipe ids, and syncs both with an NBT file. Callers reach the single instance through get(),
 * edit it through the add and remove methods, and persist with save(). load() and save() do
 * nothing until setPath has been called. All methods except setPath lock on the instance, so
 * readers and writers on different threads see consistent contents.
 */
package cn.ixvemex.biomancygui.server;

import cn.ixvemex.biomancygui.common.EditorRecipeSpec;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

/**
 * 运行时可编辑配方库（服务端）。分两部分：
 * <ul>
 *   <li>{@link #custom} — 自定义配方，按 id 保存；</li>
 *   <li>{@link #removedIds} — 被屏蔽的原配方 id。</li>
 * </ul>
 *
 * <p>通过 {@link #load()} / {@link #save()} 与 NBT 文件同步。
 */
public final class RuntimeRecipeStore {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final RuntimeRecipeStore INSTANCE = new RuntimeRecipeStore();

    /**
     * Insertion-ordered, so save() writes recipes in the order they were first added.
     */
    private final Map<ResourceLocation, EditorRecipeSpec> custom = new LinkedHashMap<>();
    private final Set<ResourceLocation> removed = new HashSet<>();
    /** 持久化文件路径。未设置则不落盘。 */
    private Path path;

    private RuntimeRecipeStore() {}

    public static RuntimeRecipeStore get() {
        return INSTANCE;
    }

    /** 设置持久化文件路径。 */
    public void setPath(Path path) {
        this.path = path;
    }

    /**
     * Returns a read-only snapshot copy, so later edits to the store do not show up in a map the
     * caller already holds.
     */
    public synchronized Map<ResourceLocation, EditorRecipeSpec> customSpecs() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(custom));
    }

    public synchronized Set<ResourceLocation> removedIds() {
        return new HashSet<>(removed);
    }

    public synchronized boolean isRemoved(ResourceLocation id) {
        return removed.contains(id);
    }

    public synchronized boolean isCustom(ResourceLocation id) {
        return custom.containsKey(id);
    }

    public synchronized int customCount() {
        return custom.size();
    }

    /**
     * Keyed by spec.id(), so a spec with an existing id replaces the old one and keeps that
     * entry's original position.
     */
    public synchronized void addCustom(EditorRecipeSpec spec) {
        custom.put(spec.id(), spec);
    }

    /**
     * Returns true only when an entry with that id existed and was dropped.
     */
    public synchronized boolean removeCustom(ResourceLocation id) {
        return custom.remove(id) != null;
    }

    public synchronized void addRemoved(ResourceLocation id) {
        removed.add(id);
    }

    /** 撤销屏蔽（取消删除）。 */
    public synchronized void unremove(ResourceLocation id) {
        removed.remove(id);
    }

    /** 从磁盘载入。路径未设置或文件不存在时保持现有内容不变。 */
    public synchronized void load() {
        if (path == null) return;
        if (!Files.isRegularFile(path)) return;
        try {
            // The store is cleared only after this read succeeds. If the read throws, the catch
            // below logs it and the existing contents stay as they were.
            CompoundTag root = NbtIo.m_128937_(path.toFile());
            custom.clear();
            removed.clear();
            // 9 = 列表标签，10 = 复合标签，8 = 字符串标签
            if (root.m_128425_("recipes", 9)) {
                ListTag list = root.m_128437_("recipes", 10);
                for (Tag tag : list) {
                    // The try is per entry, so one bad recipe, including a non-compound tag
                    // failing the cast, is skipped without losing the others.
                    try {
                        EditorRecipeSpec spec = EditorRecipeSpec.fromNbt((CompoundTag) tag);
                        // Entries missing an id or a kind are dropped silently. A repeated id
                        // keeps the last one read.
                        if (spec.id() != null && spec.kind() != null) {
                            custom.put(spec.id(), spec);
                        }
                    } catch (RuntimeException e) {
                        LOGGER.warn("[BiomancyGui] 跳过一条无法解析的自定义配方: {}", e.toString());
                    }
                }
            }
            if (root.m_128425_("removed", 9)) {
                ListTag list = root.m_128437_("removed", 8);
                for (Tag tag : list) {
                    ResourceLocation id = ResourceLocation.m_135820_(tag.m_7916_());
                    // Ids that produce null are skipped rather than stored.
                    if (id != null) removed.add(id);
                }
            }
            LOGGER.info("[BiomancyGui] 已加载 {} 条自定义配方，{} 条被屏蔽的配方",
                    custom.size(), removed.size());
        } catch (IOException | RuntimeException e) {
            LOGGER.error("[BiomancyGui] 读取配方库失败（将使用空库）: {}", e.toString());
        }
    }

    /** 写入磁盘。仅在 {@link #setPath} 后生效。 */
    public synchronized void save() {
        if (path == null) return;
        try {
            File file = path.toFile();
            File parent = file.getParentFile();
            // A bare file name has no parent, so no directory is created in that case.
            if (parent != null) {
                Files.createDirectories(parent.toPath());
            }
            CompoundTag root = new CompoundTag();
            ListTag recipes = new ListTag();
            for (EditorRecipeSpec spec : custom.values()) {
                recipes.add(spec.toNbt());
            }
            root.m_128365_("recipes", recipes);
            ListTag removedList = new ListTag();
            for (ResourceLocation id : removed) {
                // Ids are stored as their full string form, which load() parses back through
                // ResourceLocation.
                removedList.add(StringTag.m_129297_(id.toString()));
            }
            root.m_128365_("removed", removedList);
            NbtIo.m_128944_(root, file);
        } catch (IOException e) {
            LOGGER.error("[BiomancyGui] 写入配方库失败: {}", e.toString());
        }
    }
}
