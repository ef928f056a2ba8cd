// Stand-in for Minecraft's LayoutSettings (the game is not served here): alignment is kept by nothing drawn.
package net.minecraft.client.gui.layouts;

public interface LayoutSettings {
    static LayoutSettings defaults() {
        return new LayoutSettings() {
        };
    }

    default LayoutSettings alignHorizontallyLeft() {
        return this;
    }

    default LayoutSettings alignHorizontallyCenter() {
        return this;
    }

    default LayoutSettings alignHorizontallyRight() {
        return this;
    }

    default LayoutSettings alignVerticallyMiddle() {
        return this;
    }
}
