// Stand-in for Minecraft's ChatFormatting (the game is not served here).
package net.minecraft;

public enum ChatFormatting {
    GRAY,
    RED
}
