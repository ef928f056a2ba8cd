// Stand-in for Minecraft's StringWidget (the game is not served here).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
    public StringWidget(Component message, Font font) {
        super(message);
    }

    /**
     * Ignored here; the game keeps the text within this width.
     */
    public StringWidget setMaxWidth(int maxWidth) {
        return this;
    }
}
