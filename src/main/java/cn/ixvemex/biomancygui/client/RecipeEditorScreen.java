/*
 * Client screen for composing recipes and for browsing and deleting the recipes the server has
 * synced. The left side holds editable item slots for the chosen RecipeKind, plus cost and time
 * values; the right side shows either the synced recipe list, filtered by a text box, or a grid of
 * registered items, filtered by a search box, depending on searchMode. computeLayout stores
 * positions that widget creation, drawing and hit testing all read, so any layout or mode change
 * goes through m_232761_, which computes the layout before rebuilding widgets. Grid clicks copy an
 * item into the selected slot, Add sends the slots as an EditorRecipeSpec, the row cross sends a
 * removal packet, and acceptRecipes swaps in newly received entries.
 */
package cn.ixvemex.biomancygui.client;

import cn.ixvemex.biomancygui.common.EditorRecipeSpec;
import cn.ixvemex.biomancygui.common.EditorStack;
import cn.ixvemex.biomancygui.common.RecipeKind;
import cn.ixvemex.biomancygui.common.SyncRecipeEntry;
import cn.ixvemex.biomancygui.network.C2SAddRecipePacket;
import cn.ixvemex.biomancygui.network.C2SRemoveRecipePacket;
import cn.ixvemex.biomancygui.network.C2SRequestSyncPacket;
import cn.ixvemex.biomancygui.network.ModNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

/**
 * 生物配方编辑器界面：左侧编辑配方槽位与成本/时间参数，右侧显示配方列表或物品搜索网格。
 *
 * 所有控件（按钮/搜索框）均通过 addRenderableWidget 注册，保证鼠标事件分发可靠；
 * 列表与格子的点击在 mouseClicked 中手动分发。
 */
public class RecipeEditorScreen extends Screen {

    // ===== 格子尺寸常量 =====
    /** 单个物品格子尺寸（像素，含边框，原版 18 px）。 */
    private static final int SLOT = 18;
    /** 格子间距（像素）。 */
    private static final int GAP = 2;
    /** 配方列表行高（像素）。 */
    private static final int ROW_H = 22;

    // =========================================================
    //  布局缓存（由 computeLayout 填充，供 init/draw/click 共享）
    // =========================================================
    private int contentW;   // 总面板宽度
    private int contentH;   // 总面板高度
    private int left;       // 面板左边界
    private int top;        // 面板上边界
    private int editorX;    // 编辑器区域左边界（= left + 8）
    private int rightPanelX;  // 右侧面板左边界
    private int rightPanelW;  // 右侧面板宽度
    private int tabsY;      // 种类标签条 y
    private int inputSlotsY; // 输入格 y
    private int paramY;     // 成本/时间 y
    private int actionY;    // Add/Clear 按钮 y
    private int headerY;    // 右侧标签条 y
    private int searchBoxY;     // 右侧搜索框 y
    private int searchGridTop;  // 搜索网格顶部 y
    private int listTop;        // 配方列表顶部 y
    private int contentBottom;  // 右侧内容底部 y

    // =========================================================
    //  编辑状态
    // =========================================================
    private RecipeKind kind = RecipeKind.BIO_FORGE;
    /**
     * Indexed directly by slot ids 0-4; every element is kept non-null, because slotStack, drawing
     * and onAdd call methods on the stored stacks without checking for null.
     */
    private final ItemStack[] ingredients = new ItemStack[5];
    /**
     * Indexed by slot id minus 100, so ids 100-105 map to positions 0-5; like ingredients, it
     * never holds null.
     */
    private final ItemStack[] outputs = new ItemStack[6];
    /**
     * Slot id 90; onAdd reads it only when kind is BIO_LAB, so it can hold an item while another
     * kind is active without affecting what is sent.
     */
    private ItemStack reactant = ItemStack.f_41583_;
    /**
     * Holds a slot id (0-4, 90 or 100+), not an array index; -1 means nothing is selected, and
     * then placeSearchItem fills slot 0.
     */
    private int selectedSlot = -1;
    /**
     * Kept within 0-10000 by adjustCost; it is reset to the kind's default whenever the kind
     * changes.
     */
    private int cost;
    /**
     * Kept within 1-120000 by adjustTime; like cost, setKind resets it to the kind's default.
     */
    private int time;

    // 物品搜索
    private boolean searchMode = false;
    /**
     * Exists only while searchMode is true; a new box is created on every rebuild and seeded from
     * filter, so the typed text survives resizes and mode switches.
     */
    private EditBox searchBox;
    private String filter = "";
    /**
     * Null until ensureAllItems first runs; after that it is built once and reused while this
     * screen lives.
     */
    private List<ItemStack> allItems;
    private final List<ItemStack> filteredItems = new ArrayList<>();
    /**
     * Counts rows, not items: the first item shown in the grid is at index searchScroll *
     * searchCols().
     */
    private int searchScroll;

    // 配方列表
    private final List<SyncRecipeEntry> recipeEntries = new ArrayList<>();
    /**
     * Drawing, click handling and tooltips all index into this list, so a delete click sends the
     * id of the entry as it appears after filtering.
     */
    private final List<SyncRecipeEntry> filteredRecipes = new ArrayList<>();
    private EditBox recipeFilterBox;
    private String recipeFilter = "";
    /**
     * Number of filteredRecipes rows scrolled above the list top; it is reset whenever the recipe
     * filter or the entries change.
     */
    private int listScroll;

    /**
     * 构造窗口，并用 {@link ModClient#takePendingEntries} 取出已收到的配方条目。
     */
    public RecipeEditorScreen() {
        super(Component.m_237115_("biomancy_gui.screen.title"));
        // A new array holds only nulls, so both arrays are filled before anything reads them.
        for (int i = 0; i < ingredients.length; i++) ingredients[i] = ItemStack.f_41583_;
        for (int i = 0; i < outputs.length; i++) outputs[i] = ItemStack.f_41583_;
        // Matches the initial kind, so the parameter bar shows BIO_FORGE defaults before any tab
        // is clicked.
        cost = RecipeKind.BIO_FORGE.defaultCost();
        time = RecipeKind.BIO_FORGE.defaultTime();
        // 合入界面打开前已收到的同步条目
        List<SyncRecipeEntry> pending = ModClient.takePendingEntries();
        // Entries may have arrived before the screen existed; the null check covers the case where
        // nothing was pending.
        if (pending != null) recipeEntries.addAll(pending);
        // Builds filteredRecipes right away, because drawing reads only the filtered list.
        rebuildFilteredRecipes();
    }

    /** 不暂停游戏。 */
    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * First initialisation and later re-layouts share one path, so widgets are always placed from
     * freshly computed positions.
     */
    @Override
    protected void m_7856_() {
        m_232761_();
    }

    /** 按窗口尺寸调整布局后，清空并重新注册按钮与搜索框，确保能收到鼠标事件。 */
    @Override
    protected void m_232761_() {
        // Must run first: buildWidgets positions every widget from the layout fields computed
        // here.
        computeLayout();
        // Called before buildWidgets, so the widgets for the current mode and size are added only
        // after this step.
        m_169413_();
        buildWidgets();
    }

    /** 按当前窗口尺寸计算具体布局：总面板限制在上下限内，右侧面板填满剩余宽度。 */
    private void computeLayout() {
        // The panel width is the window width minus 16, clamped to 360-560: an 800 px window gives
        // 560, and a 300 px window gives 360, which is wider than the window.
        contentW = Math.min(560, Math.max(360, f_96543_ - 16));
        contentH = Math.min(300, Math.max(240, f_96544_ - 24));
        // Centres the panel with a floor of 4: an 800 px window gives (800 - 560) / 2 = 120, while
        // a 300 px window gives -30, so left becomes 4 and the panel runs past the right edge.
        left = Math.max(4, (f_96543_ - contentW) / 2);
        top = 6;

        int innerPad = 4;
        // 编辑器区域：从左边缘向右（留给右侧列表）
        editorX = left + 8;
        // 右侧面板：占据剩余宽度
        rightPanelX = left + 352;
        // The right panel starts 352 px into the panel and ends at its right edge; at width 560 it
        // is 208 px wide, and below a width of 396 the 44 px floor applies.
        rightPanelW = contentW - 352;
        if (rightPanelW < 44) rightPanelW = 44;    // 最小宽度保护

        // Every row below is a fixed offset from top, so only the right panel's width and the list
        // bottom depend on the window size.
        tabsY = top + 18;               // 种类标签条
        inputSlotsY = top + 46;          // 输入区起始 y
        paramY = top + 134;              // 成本/时间条
        actionY = top + 158;             // Add/Clear
        headerY = top + 2;
        searchBoxY = top + 32;
        searchGridTop = top + 52;
        // The recipe list and the item grid start at the same y, which lets either one take the
        // right panel's space.
        listTop = searchGridTop;

        // 列表底部
        contentBottom = top + contentH - innerPad - 6;
    }

    // =========================================================
    //  控件创建（每次 computeLayout 后调用，支持窗口大小变化时重排）
    // =========================================================
    private void buildWidgets() {
        // ---- 右上角刷新按钮 ----
        m_142416_(Button.m_253074_(Component.m_237115_("biomancy_gui.btn.refresh"),
                        b -> ModNetwork.CHANNEL.sendToServer(new C2SRequestSyncPacket()))
                .m_252987_(rightPanelX + rightPanelW - 56, headerY, 52, 14).m_253136_());

        // 种类标签条（每种配方一个按钮，排成一行）
        int tabW = (contentW - 12) / 4;
        // Each tab gets a quarter of the inner width: at contentW 560, tabW is 137, so tabs start
        // at left + 4, +141, +278 and +415 and are 135 px wide.
        int i = 0;
        for (RecipeKind k : RecipeKind.values()) {
            // The lambda captures this iteration's k, so each tab switches to its own kind.
            m_142416_(Button.m_253074_(Component.m_237115_(k.translationKey()),
                    b -> setKind(k)).m_252987_(left + 4 + i * tabW, tabsY, tabW - 2, 16).m_253136_());
            i++;
        }

        // 成本 - / +（编辑器区域内）
        m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> adjustCost(-1))
                .m_252987_(costBtnX(), paramY, 14, 12).m_253136_());
        // The cost buttons sit at editorX + 96 and + 112, to the right of the cost text that
        // drawParams draws at editorX.
        m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> adjustCost(1))
                .m_252987_(costBtnX() + 16, paramY, 14, 12).m_253136_());

        // 时间 - / +
        m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> adjustTime(-1))
                .m_252987_(timeBtnX(), paramY, 14, 12).m_253136_());
        // The time buttons sit at editorX + 246 and + 262, after the time text drawn at editorX +
        // 148.
        m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> adjustTime(1))
                .m_252987_(timeBtnX() + 16, paramY, 14, 12).m_253136_());

        // Add / Clear / 搜索切换
        m_142416_(Button.m_253074_(Component.m_237115_("biomancy_gui.btn.add"), b -> onAdd())
                .m_252987_(editorX, actionY, 84, 16).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("biomancy_gui.btn.clear"), b -> clearSlots())
                .m_252987_(editorX + 92, actionY, 64, 16).m_253136_());
        // The label is picked from searchMode when the widgets are built, which is why the handler
        // rebuilds the widgets after toggling.
        m_142416_(Button.m_253074_(Component.m_237115_(searchMode ? "biomancy_gui.btn.back_to_list" : "biomancy_gui.btn.search"), b -> {
            searchMode = !searchMode;
            // Entering search mode loads the item list if needed and refilters with argument 0, so
            // the earlier searchScroll is kept.
            if (searchMode) {
                ensureAllItems();
                rebuildFiltered(0);
            }
            // Rebuilding swaps the item search box for the recipe filter box, or back, and
            // refreshes this button's label.
            m_232761_();
        }).m_252987_(editorX + 164, actionY, 76, 16).m_253136_());

        if (searchMode) {
            searchBox = new EditBox(f_96547_, rightPanelX + 4, searchBoxY, rightPanelW - 8, 14, Component.m_237115_("biomancy_gui.search.hint"));
            // Input is capped at 64 characters.
            searchBox.m_94199_(64);
            // The text is seeded before the responder is attached, so seeding does not run
            // rebuildFiltered.
            searchBox.m_94144_(filter);
            searchBox.m_94151_(text -> {
                filter = text == null ? "" : text;
                // A nonzero argument resets searchScroll, so each edit shows the first row of the
                // new matches.
                rebuildFiltered(1);
            });
            m_142416_(searchBox);
        } else {
            recipeFilterBox = new EditBox(f_96547_, rightPanelX + 4, searchBoxY, rightPanelW - 8, 14, Component.m_237115_("biomancy_gui.search.recipe_hint"));
            recipeFilterBox.m_94199_(64);
            recipeFilterBox.m_94144_(recipeFilter);
            recipeFilterBox.m_94151_(text -> {
                recipeFilter = text == null ? "" : text;
                // Resetting the scroll here keeps the list from starting past the end of a shorter
                // filtered result.
                listScroll = 0;
                rebuildFilteredRecipes();
            });
            m_142416_(recipeFilterBox);
        }
    }

    /** 成本 - 按钮 x 坐标（供布局使用）。 */
    private int costBtnX() {
        return editorX + 96;
    }

    /** 时间 - 按钮 x 坐标（供布局使用）。 */
    private int timeBtnX() {
        return editorX + 246;
    }

    /**
     * Changing kind resets cost, time and the selection but keeps every slot's contents, which
     * stay in the arrays even when the new kind does not show them.
     */
    private void setKind(RecipeKind k) {
        kind = k;
        cost = k.defaultCost();
        time = k.defaultTime();
        selectedSlot = -1;
        m_232761_();
    }

    // =========================================================
    //  槽位布局（编辑器区域内）
    // =========================================================

    /** 返回所有可见槽的 (id,x,y) 三元组。id：0-4 输入，90 反应源，100+ 产物。 */
    private List<int[]> slotRects() {
        // Each array is {slot id, x, y}; slotAt, drawSlots and drawTooltips all use this list, so
        // clicks and drawing always agree on slot positions.
        List<int[]> list = new ArrayList<>();
        int row1 = inputSlotsY;
        // row2 = row1 + 18 + 2 + 8, i.e. 28 px below the first row, which leaves room for a label.
        int row2 = row1 + SLOT + GAP + 8;

        // Rows are SLOT + GAP = 20 px apart and a labelled row starts 8 px lower still, so an
        // output row, and the Bio-Lab's input row, begins 28 px below the row above it.
        switch (kind) {
            case BIO_FORGE -> {
                for (int i = 0; i < 5; i++) {
                    // Five inputs with ids 0-4, placed 20 px apart from editorX.
                    list.add(new int[]{i, editorX + i * (SLOT + GAP), row1});
                }
                // 产物独占一行
                addOutputRect(list, 100, editorX, row1 + SLOT + GAP + 8);
            }
            case BIO_LAB -> {
                // 第一行反应源，第二行 4 个输入
                list.add(new int[]{90, editorX, row1});
                for (int i = 0; i < 4; i++) {
                    // The Bio-Lab's four inputs use ids 0-3 on the second row; its reactant (id
                    // 90) takes the first row alone.
                    list.add(new int[]{i, editorX + i * (SLOT + GAP), row2});
                }
                // The output row is row2 + 28, i.e. 56 px below inputSlotsY, which is where
                // outputLabelY puts the Bio-Lab's output label.
                addOutputRect(list, 100, editorX, row2 + SLOT + GAP + 8);
            }
            case DECOMPOSER -> {
                // A single input (id 0) above a row of six outputs.
                list.add(new int[]{0, editorX, row1});
                for (int i = 0; i < 6; i++) {
                    // Output ids 100-105 map to outputs[0] through outputs[5].
                    addOutputRect(list, 100 + i, editorX + i * (SLOT + GAP), row1 + SLOT + GAP + 8);
                }
            }
            case DIGESTER -> {
                // A single input (id 0) and a single output (id 100).
                list.add(new int[]{0, editorX, row1});
                addOutputRect(list, 100, editorX, row1 + SLOT + GAP + 8);
            }
            // Any other kind gets no slots, so it shows nothing to draw, click or hover.
            default -> { }
        }
        return list;
    }

    /** 工具：把一个 [id, x, y] 加入列表。 */
    private static void addOutputRect(List<int[]> list, int id, int x, int y) {
        list.add(new int[]{id, x, y});
    }

    /** 按 id 找到当前格中的物品。 */
    private ItemStack slotStack(int id) {
        // Maps a slot id to its storage: 90 is the reactant, 100 and above index outputs, and
        // anything lower indexes ingredients.
        if (id == 90) return reactant;
        if (id >= 100) return outputs[id - 100];
        return ingredients[id];
    }

    private void setSlot(int id, ItemStack stack) {
        // Each branch stores the result of m_41777_ rather than the argument itself;
        // placeSearchItem passes entries of the shared filteredItems list here.
        if (id == 90) reactant = stack.m_41777_();
        else if (id >= 100) outputs[id - 100] = stack.m_41777_();
        else ingredients[id] = stack.m_41777_();
    }

    // =========================================================
    //  槽位点击：左键选中，右键清空
    // =========================================================

    /** 命中测试：返回被鼠标点中的槽 id，null 表示没有。 */
    private Integer slotAt(double mouseX, double mouseY) {
        // Returns the first rectangle that contains the point; the rectangles never overlap,
        // because they are laid out 20 px apart.
        for (int[] rect : slotRects()) {
            // Bounds are half-open, so a slot at x covers x through x + 17, and the 2 px gaps
            // between slots hit nothing.
            if (mouseX >= rect[1] && mouseX < rect[1] + SLOT
                    && mouseY >= rect[2] && mouseY < rect[2] + SLOT) {
                return rect[0];
            }
        }
        return null;
    }

    private void handleSlotInteraction(int slotId, int button) {
        // A right click empties the slot and leaves the selection unchanged.
        if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            setSlot(slotId, ItemStack.f_41583_);
            return;
        }
        // Any other button selects the slot; the selection lasts until Clear, a kind change or
        // another slot click.
        selectedSlot = slotId;
    }

    /** 清空全部槽位（Clear 按钮）。 */
    private void clearSlots() {
        // Cost and time are left as they are; only the items and the selection are reset.
        for (int i = 0; i < ingredients.length; i++) ingredients[i] = ItemStack.f_41583_;
        for (int i = 0; i < outputs.length; i++) outputs[i] = ItemStack.f_41583_;
        reactant = ItemStack.f_41583_;
        selectedSlot = -1;
    }

    /** 鼠标滚轮在槽上调整数量（滚轮每档 ±1）。 */
    private void adjustCountBy(int slotId, int delta) {
        ItemStack s = slotStack(slotId);
        // Empty slots are skipped, so the wheel cannot create an item.
        if (s.m_41619_()) return;
        // The count is clamped to 1-64: scrolling down at 1 stays at 1, and scrolling up at 64
        // stays at 64, so the wheel never empties a slot.
        s.m_41764_(Math.max(1, Math.min(64, s.m_41613_() + delta)));
    }

    // =========================================================
    //  成本 / 时间 调节
    // =========================================================
    private void adjustCost(int d) {
        // Clamped to 0-10000; each button press moves it by exactly 1.
        cost = Math.max(0, Math.min(10000, cost + d));
    }

    private void adjustTime(int d) {
        // The lower bound is 1, not 0, so time can never reach zero through the buttons.
        time = Math.max(1, Math.min(120000, time + d));
    }

    // =========================================================
    //  右侧物品列表（全注册物品 + 搜索）
    // =========================================================

    /** 懒加载拉取全注册物品 */
    private void ensureAllItems() {
        // Runs once; both entering search mode and rebuildFiltered call it, and later calls return
        // immediately.
        if (allItems != null) return;
        allItems = new ArrayList<>();
        for (var key : ForgeRegistries.ITEMS.getKeys()) {
            var item = ForgeRegistries.ITEMS.getValue(key);
            // Null registry values and Items.f_41852_ are left out of the grid.
            if (item != null && item != Items.f_41852_) {
                allItems.add(new ItemStack(item));
            }
        }
        // 按本地化名排序
        allItems.sort(Comparator.comparing(s -> Component.m_237115_(s.m_41778_()).getString()));
    }

    /** 根据搜索词重建过滤列表 */
    private void rebuildFiltered(int resetScroll) {
        // Only a nonzero argument resets the scroll; entering search mode passes 0 to keep the
        // previous position.
        if (resetScroll != 0) searchScroll = 0;
        ensureAllItems();
        // Trimmed and lowercased with Locale.ROOT, so " Iron " and "iron" give the same matches.
        String q = filter.trim().toLowerCase(Locale.ROOT);
        filteredItems.clear();
        // An empty query shows every item in the sorted order.
        if (q.isEmpty()) {
            filteredItems.addAll(allItems);
            return;
        }
        for (ItemStack s : allItems) {
            var key = ForgeRegistries.ITEMS.getKey(s.m_41720_());
            String name = Component.m_237115_(s.m_41778_()).getString().toLowerCase(Locale.ROOT);
            // An item matches on its display name or its registry key, so a query such as
            // "iron_ingot" finds the item through its key even when the display name has a space.
            if (name.contains(q) || (key != null && key.toString().toLowerCase(Locale.ROOT).contains(q))) {
                filteredItems.add(s);
            }
        }
    }

    private void rebuildFilteredRecipes() {
        // Uses the same trimming and Locale.ROOT lowercasing as the item search.
        String q = recipeFilter.trim().toLowerCase(Locale.ROOT);
        filteredRecipes.clear();
        if (q.isEmpty()) {
            filteredRecipes.addAll(recipeEntries);
            return;
        }
        for (SyncRecipeEntry e : recipeEntries) {
            // The match text is the translated kind name, not the enum constant, so players search
            // using the label shown on the row.
            String kind = Component.m_237115_(e.kind().translationKey()).getString().toLowerCase(Locale.ROOT);
            String id = e.id().toString().toLowerCase(Locale.ROOT);
            String icon = "";
            // The icon item's display name is a third match target; entries whose icon is missing
            // or Items.f_41852_ match only on kind and id.
            var item = ForgeRegistries.ITEMS.getValue(e.iconItem());
            if (item != null && item != Items.f_41852_) {
                icon = Component.m_237115_(new ItemStack(item).m_41778_()).getString().toLowerCase(Locale.ROOT);
            }
            if (kind.contains(q) || id.contains(q) || icon.contains(q)) {
                filteredRecipes.add(e);
            }
        }
    }

    /** 搜索格子列数（由面板宽度计算）。 */
    private int searchCols() {
        // A 208 px panel gives (208 - 8) / 20 = 10 columns; the result is never below 1, so
        // dividing by cols elsewhere cannot fail.
        return Math.max(1, (rightPanelW - 8) / (SLOT + GAP));
    }

    /** 鼠标所在搜索网格格子对应的物品下标，找不到返回 null */
    private Integer searchCellAt(double mouseX, double mouseY) {
        // Outside search mode there is no grid, so this always returns null.
        if (!searchMode) return null;
        int cols = searchCols();
        // The grid starts 4 px into the right panel, the same x offset drawSearchGrid uses.
        int gx = rightPanelX + GAP * 2;
        int gy = searchGridTop;
        double relX = mouseX - gx;
        double relY = mouseY - gy;
        // Needed because the int cast below truncates toward zero, which would otherwise map a
        // point just left of or above the grid to column or row 0.
        if (relX < 0 || relY < 0) return null;
        // Each cell is 20 px including its gap, so a point in the 2 px gap still counts as the
        // cell to its left or above.
        int col = (int) (relX / (SLOT + GAP));
        int row = (int) (relY / (SLOT + GAP));
        // Rows are limited to those that fit: with top 6 and contentH 300, contentBottom is 296,
        // and (296 - 58) / 20 gives 11 rows.
        if (col >= cols || row >= (contentBottom - gy) / (SLOT + GAP)) return null;
        // Adds the scrolled rows: with 10 columns and searchScroll 2, row 1 column 3 gives 10 + 3
        // + 20 = 33.
        int idx = row * cols + col + searchScroll * cols;
        if (idx < 0 || idx >= filteredItems.size()) return null;
        return idx;
    }

    /** 搜索模式下，从网格点击把物品塞进选中槽（未选中则首槽） */
    private void placeSearchItem(int index) {
        // Without a selection the item goes to slot 0, the first slot id that every kind lays out.
        int target = selectedSlot >= 0 ? selectedSlot : firstInputSlotId();
        setSlot(target, filteredItems.get(index));
    }

    private int firstInputSlotId() {
        return 0;
    }

    // =========================================================
    //  添加配方
    // =========================================================
    private void onAdd() {
        // 收集输入
        List<EditorStack> in = new ArrayList<>();
        // Limits the read to both the kind's maximum and the array length, so a larger kind limit
        // cannot index past the array.
        int maxIn = Math.min(kind.maxInputs(), ingredients.length);
        for (int i = 0; i < maxIn; i++) {
            // Empty or unregistered stacks are skipped, so filled slots with gaps between them are
            // sent as a packed list.
            EditorStack es = toEditorStack(ingredients[i]);
            if (es != null) in.add(es);
        }
        // 反应源（仅生物实验室）
        EditorStack re = null;
        // Other kinds always send a null reactant, whatever the reactant slot holds.
        if (kind == RecipeKind.BIO_LAB) {
            re = toEditorStack(reactant);
        }
        // 收集产物
        List<EditorStack> out = new ArrayList<>();
        // The same clamp as for inputs, against the six-element outputs array.
        int maxOut = Math.min(kind.maxOutputs(), outputs.length);
        for (int i = 0; i < maxOut; i++) {
            EditorStack es = toEditorStack(outputs[i]);
            if (es != null) out.add(es);
        }

        // A recipe needs at least one input and one output, and a Bio-Lab recipe also needs a
        // reactant; otherwise a message is shown and nothing is sent.
        if (in.isEmpty() || out.isEmpty() || (kind == RecipeKind.BIO_LAB && re == null)) {
            // 缺必填字段
            if (f_96541_ != null && f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_5661_(Component.m_237115_("biomancy_gui.msg.incomplete"), false);
            }
            return;
        }

        // The second constructor argument is passed as null here; cost and time go in exactly as
        // shown on the parameter bar.
        var spec = new EditorRecipeSpec(kind, null, in, re, out, cost, time);
        ModNetwork.CHANNEL.sendToServer(
                new C2SAddRecipePacket(spec));
        // Slots are cleared right after sending, but the recipe list is not changed here; it
        // changes when acceptRecipes receives new entries.
        clearSlots();
    }

    /** ItemStack → EditorStack（空 → null） */
    private EditorStack toEditorStack(ItemStack s) {
        // An empty stack and an item without a registry key both become null, which onAdd treats
        // as an unfilled slot.
        if (s.m_41619_()) return null;
        var key = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        if (key == null) return null;
        return new EditorStack(key, s.m_41613_());
    }

    // =========================================================
    //  配方列表点击（删除红叉，行尾小按钮）
    // =========================================================

    /** 配方列表中完整绘制的行的下边界；点击与悬浮提示只在其上方生效。 */
    private int listRowsBottom() {
        // Rounds the list height down to whole rows: with listTop 58 and contentBottom 296, 238 /
        // 22 = 10 rows, giving 278, so the partial strip from 278 to 296 ignores clicks.
        return listTop + (contentBottom - listTop) / ROW_H * ROW_H;
    }

    /**
     * 点击配方列表：命中红叉则发送删除包；点击行主体无动作。
     *
     * @return 本次是否已消费点击
     */
    private boolean handleListClick(double mouseX, double mouseY) {
        if (searchMode) return false;
        if (mouseX < rightPanelX || mouseX > rightPanelX + rightPanelW) return false;
        // Keeps clicks inside the rows that are fully drawn, matching the tooltip check in
        // drawTooltips.
        if (mouseY < listTop || mouseY >= listRowsBottom()) return false;

        int relY = (int) (mouseY - listTop);
        // Converts to an index into filteredRecipes: with listScroll 3, a click in the second
        // visible row gives 1 + 3 = 4.
        int row = relY / ROW_H + listScroll;
        if (row < 0 || row >= filteredRecipes.size()) return false;

        // The on-screen y of the hit row, used to confine the delete zone to that row's height.
        int rowY = listTop + (row - listScroll) * ROW_H;
        // 行尾删除按钮区域
        if (mouseX >= rightPanelX + rightPanelW - 18 && mouseX <= rightPanelX + rightPanelW - 4
                && mouseY >= rowY && mouseY <= rowY + ROW_H - 1) {
            // The entry is taken from the filtered list, so the id sent matches the row the player
            // clicked.
            ModNetwork.CHANNEL.sendToServer(
                    new C2SRemoveRecipePacket(filteredRecipes.get(row).id()));
            return true;
        }
        // 点击行主体：不消费
        return false;
    }

    // =========================================================
    //  渲染
    // =========================================================
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Paint order matters: panels first, then slots and parameters, then the right side, then
        // registered widgets, then tooltips, so tooltips appear over everything else.
        m_280273_(g);
        drawPanels(g);
        drawSlots(g, mouseX, mouseY);
        drawParams(g);
        if (searchMode) {
            drawSearchGrid(g, mouseX, mouseY);
        } else {
            drawRecipeList(g, mouseX, mouseY);
        }

        // 绘制已注册的按钮与输入框
        super.m_88315_(g, mouseX, mouseY, partialTick);

        // Drawn after super, so tooltips cover the buttons and edit boxes.
        drawTooltips(g, mouseX, mouseY);
    }

    /** 绘制主面板：半透明底、内层底色、标题、右侧面板标题与分隔线。 */
    private void drawPanels(GuiGraphics g) {
        // 半透明外层面板
        g.m_280509_(left, top, left + contentW, top + contentH, 0xC0000000);
        // 内层底色（留出 1 像素边）
        g.m_280509_(left + 1, top + 1, left + contentW - 1, top + contentH - 1, 0xFF2B2B33);

        // 标题居中
        g.m_280653_(f_96547_, Component.m_237115_("biomancy_gui.screen.title"),
                left + contentW / 2, top + 2, 0xFFFFFF);

        // 右侧列表面板标题（按模式切换文案）
        g.m_280430_(f_96547_, Component.m_237115_(
                searchMode ? "biomancy_gui.panel.items" : "biomancy_gui.panel.recipes"),
                rightPanelX + GAP, top + GAP * 2, 0xE0E0E0);

        // 分隔线（左右面板）
        g.m_280315_(rightPanelX - 2, top + GAP * 2, contentBottom, 0xFF555555);
    }

    /** 绘制一个通用物品格（边框 + 底色 + 物品 + 数量）。 */
    private void drawSlotBox(GuiGraphics g, int x, int y, ItemStack stack, boolean selected) {
        // The border is cyan for the selected slot and grey for the rest; the item grid always
        // passes false.
        g.m_280509_(x, y, x + SLOT, y + SLOT, selected ? 0xFF4CC9F0 : 0xFF7A7A7A);
        // The inner fill is darker for an empty stack, which shows the player which slots are
        // unfilled.
        g.m_280509_(x + 1, y + 1, x + SLOT - 1, y + SLOT - 1,
                stack.m_41619_() ? 0xFF202020 : 0xFF3A3A3A);
        // Only a filled stack draws its item and count.
        if (!stack.m_41619_()) {
            g.m_280480_(stack, x + 1, y + 1);
            g.m_280370_(f_96547_, stack, x + 1, y + 1);
        }
    }

    /** 按 kind 画编辑器格子 + 标签。 */
    private void drawSlots(GuiGraphics g, int mouseX, int mouseY) {
        for (int[] rect : slotRects()) {
            int slotId = rect[0];
            int x = rect[1];
            int y = rect[2];
            ItemStack stack = slotStack(slotId);
            drawSlotBox(g, x, y, stack, slotId == selectedSlot);
        }
        // For the Bio-Lab, the first row is the reactant, so its label changes; other kinds label
        // the first row as input.
        String iLabel = Component.m_237115_(kind == RecipeKind.BIO_LAB
                ? "biomancy_gui.slot.reactant" : "biomancy_gui.slot.input").getString();
        g.m_280488_(f_96547_, iLabel, editorX, inputSlotsY - 12, 0xC0C0C0);
        // The Bio-Lab gets a second input label 12 px above row2, which is 28 px below
        // inputSlotsY.
        if (kind == RecipeKind.BIO_LAB) {
            g.m_280488_(f_96547_, Component.m_237115_("biomancy_gui.slot.input").getString(),
                    editorX, inputSlotsY + SLOT + GAP + 8 - 12, 0xC0C0C0);
        }
        // The output label's y depends on the kind through outputLabelY.
        g.m_280488_(f_96547_, Component.m_237115_("biomancy_gui.slot.output").getString(),
                editorX, outputLabelY() - 12, 0xC0C0C0);
    }

    private int outputLabelY() {
        return switch (kind) {
            // The Bio-Lab's output row is inputSlotsY + 40 + 16 = inputSlotsY + 56, matching the
            // row2 + 28 used in slotRects.
            case BIO_LAB -> inputSlotsY + (SLOT + GAP) * 2 + 16;
            // The other kinds place outputs one labelled row down, at inputSlotsY + 28, as
            // slotRects does.
            default -> inputSlotsY + SLOT + GAP + 8;
        };
    }

    /** 绘制成本/时间参数条。 */
    private void drawParams(GuiGraphics g) {
        Component costL = Component.m_237115_("biomancy_gui.param.cost");
        Component timeL = Component.m_237115_("biomancy_gui.param.time");
        // The cost text starts at editorX, just left of the cost buttons at editorX + 96.
        g.m_280488_(f_96547_, costL.getString() + ": " + cost,
                editorX, paramY + 3, 0xFFFFFF);
        // The time text starts at editorX + 148, just left of the time buttons at editorX + 246.
        g.m_280488_(f_96547_, timeL.getString() + ": " + time,
                editorX + 148, paramY + 3, 0xFFFFFF);
    }

    /** 绘制右侧配方列表：图示物品 + 类型/标识 + 删除红叉。 */
    private void drawRecipeList(GuiGraphics g, int mouseX, int mouseY) {
        if (searchMode) return;
        // This call and m_280618_ after the loop enclose the row drawing and take the list area's
        // bounds as arguments.
        g.m_280588_(rightPanelX, listTop, rightPanelX + rightPanelW, contentBottom);
        // The same whole-row count that listRowsBottom and the scroll limit use.
        int visible = Math.max(0, (contentBottom - listTop) / ROW_H);
        for (int i = 0; i < filteredRecipes.size(); i++) {
            int row = i - listScroll;
            // Rows scrolled above the top or past the visible count are skipped.
            if (row < 0 || row >= visible) continue;
            int y = listTop + row * ROW_H;
            // 行背景
            g.m_280509_(rightPanelX + 1, y, rightPanelX + rightPanelW - 1, y + ROW_H - 1, 0x30000000);
            SyncRecipeEntry e = filteredRecipes.get(i);

            // 图示物品（左上角 16×16）
            var iconItem = ForgeRegistries.ITEMS.getValue(e.iconItem());
            if (iconItem != null && iconItem != Items.f_41852_) {
                // The icon is drawn with the entry's own count; an entry whose icon is missing or
                // Items.f_41852_ gets no icon.
                g.m_280480_(new ItemStack(iconItem, e.iconCount()), rightPanelX + GAP + 1, y + 2);
            }
            // 类型 + 标识
            String kindL = Component.m_237115_(e.kind().translationKey()).getString();
            // Entries flagged custom are prefixed with "+ " so they stand apart from the others.
            g.m_280488_(f_96547_, e.custom() ? "+ " + kindL : kindL,
                    rightPanelX + 22, y + 1, 0xFFFFFF);
            String idS = e.id().toString();
            // The id is passed through m_92834_ with rightPanelW - 42, the space between the text
            // start at + 22 and the delete cross.
            g.m_280488_(f_96547_, f_96547_.m_92834_(idS, rightPanelW - 42),
                    rightPanelX + 22, y + 10, 0xA0A0A0);

            // 删除红叉
            g.m_280488_(f_96547_, "X", rightPanelX + rightPanelW - 15, y + 3, 0xFF7070);
        }
        g.m_280618_();

        // 列表为空提示
        if (filteredRecipes.isEmpty()) {
            // Shown when the filter matches nothing or no entries have arrived.
            g.m_280653_(f_96547_, Component.m_237115_("biomancy_gui.search.recipe_empty"),
                    rightPanelX + rightPanelW / 2, listTop + 10, 0x909090);
        }
    }

    /** 绘制右侧物品网格（仅搜索模式）。 */
    private void drawSearchGrid(GuiGraphics g, int mouseX, int mouseY) {
        if (!searchMode) return;
        int cols = searchCols();
        int gx = rightPanelX + GAP * 2;
        int gy = searchGridTop;
        // Scroll counts rows, so the first drawn item is searchScroll * cols.
        int start = searchScroll * cols;
        // Visible cells are whole rows times columns: 11 rows of 10 give 110 cells.
        int maxVisible = Math.max(0, (contentBottom - gy) / (SLOT + GAP)) * cols;
        g.m_280588_(rightPanelX, gy - 2, rightPanelX + rightPanelW, contentBottom);
        // Stops at the visible limit or at the end of the list, whichever comes first, so
        // scrolling to the last row leaves the rest of the grid blank.
        for (int i = 0; i < maxVisible && start + i < filteredItems.size(); i++) {
            int row = i / cols;
            int col = i % cols;
            int x = gx + col * (SLOT + GAP);
            int y = gy + row * (SLOT + GAP);
            drawSlotBox(g, x, y, filteredItems.get(start + i), false);
        }
        g.m_280618_();

        // Shown when the search matches no items.
        if (filteredItems.isEmpty()) {
            g.m_280653_(f_96547_, Component.m_237115_("biomancy_gui.search.empty"),
                    rightPanelX + rightPanelW / 2, searchGridTop + 10, 0x909090);
        }
    }

    /** 鼠标悬浮时画 tooltip（槽位物品 / 网格物品 / 配方条目）。 */
    private void drawTooltips(GuiGraphics g, int mouseX, int mouseY) {
        // Slot tooltips take priority; an empty slot shows a hint instead of item details.
        Integer slotHit = slotAt(mouseX, mouseY);
        if (slotHit != null) {
            ItemStack st = slotStack(slotHit);
            if (!st.m_41619_()) {
                g.m_280153_(f_96547_, st, mouseX, mouseY);
            } else {
                g.m_280557_(f_96547_, Component.m_237115_("biomancy_gui.hint.slot"), mouseX, mouseY);
            }
            return;
        }
        if (searchMode) {
            // Grid tooltips show the display name and the registry key, or an empty line when no
            // key exists.
            Integer gHit = searchCellAt(mouseX, mouseY);
            if (gHit != null) {
                ItemStack st = filteredItems.get(gHit);
                var key = ForgeRegistries.ITEMS.getKey(st.m_41720_());
                g.m_280666_(f_96547_, List.of(
                        Component.m_237115_(st.m_41778_()),
                        Component.m_237113_(key == null ? "" : String.valueOf(key))), mouseX, mouseY);
                return;
            }
        }
        // Uses the same bounds as handleListClick, so a tooltip appears only over rows that
        // respond to clicks.
        if (!searchMode && mouseX >= rightPanelX && mouseX <= rightPanelX + rightPanelW
                && mouseY >= listTop && mouseY < listRowsBottom()) {
            // Same row arithmetic as handleListClick; the tooltip shows the entry's full id, which
            // the row may shorten.
            int row = (mouseY - listTop) / ROW_H + listScroll;
            if (row >= 0 && row < filteredRecipes.size()) {
                g.m_280557_(f_96547_, Component.m_237113_(filteredRecipes.get(row).id().toString()),
                        mouseX, mouseY);
            }
        }
    }

    // =========================================================
    //  输入事件
    // =========================================================
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // 点网格 = 把该物品塞入选中格
        if (searchMode) {
            // Grid clicks come first and place the item whatever the button.
            Integer gHit = searchCellAt(mouseX, mouseY);
            if (gHit != null) {
                placeSearchItem(gHit);
                return true;
            }
        }
        // A click on a row's delete cross is consumed; other clicks on the list fall through.
        if (handleListClick(mouseX, mouseY)) return true;
        Integer slotHit = slotAt(mouseX, mouseY);
        if (slotHit != null) {
            // Any button on a slot is consumed here: right clears the slot, others select it.
            handleSlotInteraction(slotHit, button);
            return true;
        }
        // Clicks that hit no manual target are handed to super, which dispatches them to the
        // registered widgets.
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Scroll input goes first to the item grid or recipe list under the pointer, then to slots for
     * count changes, and otherwise to super.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // 网格滚动（每档一行）
        if (searchMode && mouseX >= rightPanelX && mouseX <= rightPanelX + rightPanelW
                && mouseY >= searchGridTop && mouseY <= contentBottom) {
            // Wheel up moves one row back; the last row of items is the lowest that can reach the
            // top, and the draw loop stops at the end of the list.
            searchScroll = Math.max(0, Math.min(searchScroll + (delta > 0 ? -1 : 1), (filteredItems.size() - 1) / searchCols()));
            return true;
        }
        if (!searchMode && mouseX >= rightPanelX && mouseX <= rightPanelX + rightPanelW
                && mouseY >= listTop && mouseY <= contentBottom) {
            // Uses at least one visible row, so maxScroll stays defined even when the list area is
            // shorter than one row.
            int visibleRows = Math.max(1, (contentBottom - listTop) / ROW_H);
            // With 25 entries and 10 visible rows, maxScroll is 15, so the last entry sits on the
            // bottom row.
            int maxScroll = Math.max(0, filteredRecipes.size() - visibleRows);
            listScroll = Math.max(0, Math.min(listScroll + (delta > 0 ? -1 : 1), maxScroll));
            return true;
        }
        // 格子内滚轮 = 加减数量
        Integer slotHit = slotAt(mouseX, mouseY);
        if (slotHit != null) {
            // Wheel up adds one and wheel down removes one; adjustCountBy keeps the result within
            // 1-64.
            adjustCountBy(slotHit, delta > 0 ? 1 : -1);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    // =========================================================
    //  用服务端新列表替换配方条目
    // =========================================================
    public void acceptRecipes(List<SyncRecipeEntry> entries) {
        // Resets the scroll, because the new list may be shorter; recipeFilter is kept, so the
        // same filter is applied to the new entries.
        listScroll = 0;
        recipeEntries.clear();
        recipeEntries.addAll(entries);
        rebuildFilteredRecipes();
    }
}
