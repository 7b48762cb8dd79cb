package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 1.20.1's AbstractWidget: a box on the screen with a message. */
public abstract class AbstractWidget {
    protected final int x;
    protected final int y;
    private final int width;
    private final int height;
    protected final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** Whether the widget takes the click, which makes it the screen's focused widget. */
    public abstract boolean mouseClicked(double mouseX, double mouseY, int button);

    public boolean charTyped(char c) {
        return false;
    }

    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY);
}
