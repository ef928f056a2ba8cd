// Stand-in for Minecraft's LinearLayout (the game is not served here): holds its children in order.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.gui.components.AbstractWidget;

/**
 * Only lists its children: vertical() and horizontal() build identical layouts and spacing is
 * ignored, whereas Minecraft's LinearLayout arranges and spaces them.
 */
public class LinearLayout implements Layout {
    private final List<LayoutElement> children = new ArrayList<>();
    private final LayoutSettings defaultCellSetting = LayoutSettings.defaults();

    public static LinearLayout vertical() {
        return new LinearLayout();
    }

    public static LinearLayout horizontal() {
        return new LinearLayout();
    }

    public LinearLayout spacing(int spacing) {
        return this;
    }

    public LayoutSettings defaultCellSetting() {
        return defaultCellSetting;
    }

    public <T extends LayoutElement> T addChild(T child) {
        children.add(child);
        return child;
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> consumer) {
        children.forEach(child -> child.visitWidgets(consumer));
    }
}
