/*
 * Connects the network to the editor screen on the client: a synced recipe list goes straight to
 * an open RecipeEditorScreen, or waits in a static slot until it is taken once.
 */
package cn.ixvemex.biomancygui.client;

import cn.ixvemex.biomancygui.common.SyncRecipeEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * 客户端入口：打开编辑页、接收并缓存同步的配方列表。
 */
public final class ModClient {
    /**
     * Holds at most one batch; null means nothing is waiting.
     */
    private static List<SyncRecipeEntry> pendingEntries;

    private ModClient() {
    }

    public static void openEditor() {
        Minecraft.m_91087_().m_91152_(new RecipeEditorScreen());
    }

    /**
     * 同步包到达时调用；若编辑页已打开则直接刷新，否则暂存等待打开。
     */
    public static void onRecipesSynced(List<SyncRecipeEntry> entries) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof RecipeEditorScreen screen) {
            screen.acceptRecipes(entries);
        } else {
            // A newer sync replaces any unread batch, and copying keeps later changes to the
            // packet's list out of it.
            pendingEntries = new ArrayList<>(entries);
        }
    }

    /** 供编辑页打开时取走缓存的同步数据（一次性）。 */
    public static List<SyncRecipeEntry> takePendingEntries() {
        // Returns null when no batch is waiting, and clears the slot so the same batch is never
        // handed out twice.
        List<SyncRecipeEntry> copy = pendingEntries;
        pendingEntries = null;
        return copy;
    }
}
