// Stand-in for Minecraft's Font (the game is not served here): six pixels a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(Component text) {
        // Every character counts 6 here, so "abc" is 18; the game adds up each glyph's own width.
        return text.getString().length() * 6;
    }
}
