// Stand-in for Minecraft's NarratedElementType (the game is not served here).
package net.minecraft.client.gui.narration;

/**
 * Only two of the game's constants; it also has POSITION and USAGE.
 */
public enum NarratedElementType {
    TITLE,
    HINT
}
