// Stand-in for Minecraft's FrameLayout (the game is not served here): holds its children in order.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;

public class FrameLayout extends LinearLayout {
    public FrameLayout(int width, int height) {
    }

    public <T extends LayoutElement> T addChild(T child, Consumer<LayoutSettings> settings) {
        // The settings are applied to a fresh defaults() and dropped; the game keeps them to place
        // the child.
        settings.accept(LayoutSettings.defaults());
        return addChild(child);
    }
}
