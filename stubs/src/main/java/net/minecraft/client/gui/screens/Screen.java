// Stand-in for Minecraft's Screen (the game is not served here): holds its widgets; nothing is drawn.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /**
     * Runs init() on every call and never repositionElements(), which is empty here; Minecraft's
     * Screen runs init() only the first time and afterwards repositions, which rebuilds the
     * widgets.
     */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    protected void repositionElements() {
    }

    protected void clearWidgets() {
        renderables.clear();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    /** Host: the widgets it holds, in order. */
    public List<AbstractWidget> getWidgets() {
        return List.copyOf(renderables);
    }

    public void onClose() {
        minecraft.setScreenAndShow(null);
    }

    public void added() {
    }

    public void removed() {
    }

    protected void updateNarrationState(NarrationElementOutput output) {
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("[SCREEN] ").append(title.getString());
        renderables.forEach(widget -> text.append(System.lineSeparator()).append("  ").append(widget));
        return text.toString();
    }
}
