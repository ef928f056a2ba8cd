// Stand-in for Minecraft's AbstractWidget (the game is not served here): nothing is drawn.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements LayoutElement {
    private Component message;
    public boolean active = true;

    protected AbstractWidget(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /**
     * Drops the tooltip, which the game's widget keeps and shows.
     */
    public void setTooltip(Tooltip tooltip) {
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> consumer) {
        consumer.accept(this);
    }

    @Override
    public String toString() {
        return message.getString();
    }
}
