// Stand-in for Minecraft's Item (the game is not served here).
package net.minecraft.world.item;

public class Item {
}
