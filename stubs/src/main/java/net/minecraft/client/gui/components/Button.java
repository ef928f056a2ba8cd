// Stand-in for Minecraft's Button (the game is not served here).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    protected Button(Component message, OnPress onPress) {
        super(message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    /** Host: a click, which an inactive button ignores. */
    public void onPress() {
        if (active) {
            onPress.onPress(this);
        }
    }

    @Override
    public String toString() {
        return "[" + getMessage().getString() + "]" + (active ? "" : " (inactive)");
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private Tooltip tooltip;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /**
         * Ignores width and height, which the game's builder gives the button.
         */
        public Builder size(int width, int height) {
            return this;
        }

        public Builder tooltip(Tooltip tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Button build() {
            Button button = new Button(message, onPress);
            button.setTooltip(tooltip);
            return button;
        }
    }
}
