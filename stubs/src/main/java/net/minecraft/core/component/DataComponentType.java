// Stand-in for Minecraft's DataComponentType (the game is not served here): a key for an item stack's data.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
