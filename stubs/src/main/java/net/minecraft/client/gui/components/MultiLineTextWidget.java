// Stand-in for Minecraft's MultiLineTextWidget (the game is not served here).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class MultiLineTextWidget extends AbstractWidget {
    public MultiLineTextWidget(Component message, Font font) {
        super(message);
    }

    public MultiLineTextWidget setMaxWidth(int maxWidth) {
        return this;
    }
}
