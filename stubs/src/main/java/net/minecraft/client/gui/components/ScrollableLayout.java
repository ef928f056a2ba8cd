// Stand-in for Minecraft's ScrollableLayout (the game is not served here): holds its content; nothing scrolls.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.layouts.Layout;

public class ScrollableLayout implements Layout {
    private final Layout content;

    public ScrollableLayout(Minecraft minecraft, Layout content, int width) {
        this.content = content;
    }

    /**
     * Ignored, as is the width given to the constructor; the game limits the visible height to it.
     */
    public void setMaxHeight(int maxHeight) {
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> consumer) {
        content.visitWidgets(consumer);
    }
}
