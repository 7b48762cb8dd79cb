package net.minecraft.client.gui;

/** Stand-in for Minecraft 1.20.1's Font: every character 6 px wide. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    /** plainSubstrByWidth */
    public String m_92834_(String text, int width) {
        return text.length() * CHAR_WIDTH <= width ? text : text.substring(0, Math.max(0, width / CHAR_WIDTH));
    }
}
