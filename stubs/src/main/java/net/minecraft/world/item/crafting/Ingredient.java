// Stand-in for Minecraft's Ingredient (the game is not served here).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;

public record Ingredient(Item item) {
    public static Ingredient of(Item item) {
        return new Ingredient(item);
    }

    public boolean test(Item candidate) {
        return item == candidate;
    }
}
