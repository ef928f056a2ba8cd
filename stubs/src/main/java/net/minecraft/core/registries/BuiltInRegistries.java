// Stand-in for Minecraft's BuiltInRegistries (the game is not served here).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
    public static final Registry<Potion> POTION = new Registry<>(Registries.POTION);

    static {
        // The game's bootstrap: its own items and potions are registered before any mod initialises.
        Object[] bootstrapped = {Items.POTION, Potions.AWKWARD};
    }

    private BuiltInRegistries() {
    }
}
