/*
 * Fill, line and scissor calls do nothing here, unlike Minecraft's, which paint and clip.
 */
package net.minecraft.client.gui;

import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft 1.20.1's GuiGraphics: no renderer; it prints each text, item and tooltip drawn, with its position. */
public class GuiGraphics {
    private final PrintStream out;

    public GuiGraphics(PrintStream out) {
        this.out = out;
    }

    private void report(String what, int x, int y, String text) {
        out.println(what + " " + x + " " + y + " " + text);
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    /** vLine */
    public void m_280315_(int x, int y1, int y2, int color) {
    }

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) {
    }

    /** disableScissor */
    public void m_280618_() {
    }

    /** drawCenteredString: reported at its left edge. */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        String s = text.getString();
        report("text", x - s.length() * Font.CHAR_WIDTH / 2, y, s);
    }

    /** drawString */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    /** drawString */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        report("text", x, y, text);
        // Width assumes six pixels a character, not real glyph widths.
        return x + text.length() * Font.CHAR_WIDTH;
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {
        report("item", x, y, String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
    }

    /** renderItemDecorations: the count, where it is not 1. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41613_() != 1) report("count", x, y, String.valueOf(stack.m_41613_()));
    }

    /** renderTooltip of an item: its name. */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        // Only a component of the description id, not Minecraft's full tooltip with custom name.
        m_280557_(font, Component.m_237115_(stack.m_41778_()), x, y);
    }

    /** renderTooltip */
    public void m_280557_(Font font, Component text, int x, int y) {
        m_280666_(font, List.of(text), x, y);
    }

    /** renderComponentTooltip */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        report("tooltip", x, y, lines.stream().map(Component::getString).collect(Collectors.joining(" | ")));
    }
}
