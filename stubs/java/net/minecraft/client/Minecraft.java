package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

/** Stand-in for Minecraft 1.20.1's client: its player, its open screen and the GUI size of its window; nothing is drawn. */
public class Minecraft {
    private static Minecraft instance;

    /** screen */
    public Screen f_91080_;
    /** player */
    public final LocalPlayer f_91074_;
    private final Font font = new Font();
    private final int guiWidth;
    private final int guiHeight;

    public Minecraft(LocalPlayer player, int guiWidth, int guiHeight) {
        this.f_91074_ = player;
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** setScreen: opens the screen at the window's GUI size. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, font, guiWidth, guiHeight);
    }
}
