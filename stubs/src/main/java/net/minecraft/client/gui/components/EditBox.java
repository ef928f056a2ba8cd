// Stand-in for Minecraft's EditBox (the game is not served here): a text value that typing adds to.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private boolean editable = true;

    public EditBox(Font font, int width, int height, Component narration) {
        super(narration);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Host: the player types a character; a box that is not editable refuses it. */
    public boolean charTyped(char character) {
        if (!editable) {
            return false;
        }
        value += character;
        return true;
    }

    @Override
    public String toString() {
        return "{" + value + "}" + (editable ? "" : " (read-only)");
    }
}
