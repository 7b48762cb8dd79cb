package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for Minecraft 1.20.1's Screen: holds its widgets, hands a click to the widget under it (which then has
 * the focus) and typed characters to the focused widget, and draws the widgets.
 */
public class Screen {
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;
    /** minecraft */
    protected Minecraft f_96541_;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
    }

    /** init(Minecraft, width, height): what setScreen calls. */
    public void m_6575_(Minecraft minecraft, Font font, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = font;
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** init */
    protected void m_7856_() {
    }

    /** rebuildWidgets */
    protected void m_232761_() {
        m_169413_();
        m_7856_();
    }

    /** clearWidgets */
    protected void m_169413_() {
        widgets.clear();
    }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** render: draws the widgets. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) widget.render(graphics, mouseX, mouseY);
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {
    }

    /** mouseClicked */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : new ArrayList<>(widgets)) {
            if (widget.mouseClicked(mouseX, mouseY, button)) {
                focused = widget;
                return true;
            }
        }
        return false;
    }

    /** mouseScrolled */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** charTyped */
    public boolean m_5534_(char c, int modifiers) {
        return focused != null && focused.charTyped(c);
    }
}
