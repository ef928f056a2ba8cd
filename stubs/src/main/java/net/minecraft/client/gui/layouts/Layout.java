// Stand-in for Minecraft's Layout (the game is not served here): nothing is drawn, so nothing is placed.
package net.minecraft.client.gui.layouts;

public interface Layout extends LayoutElement {
    /**
     * Nested layouts are not arranged either; the game's default arranges each child layout.
     */
    default void arrangeElements() {
    }
}
