/*
 * Resolves the optional direct ingredient once, then registers a listener that adds the recipes
 * when Fabric's brewing build event fires. Phantom membrane on Leaping, or rabbit foot on Slow
 * Falling, yields the base Unknown potion. Redstone and glowstone move Unknown potions to their
 * long and strong forms, and a feather turns each Unknown variant into the matching Flight
 * variant.
 */
package com.zalberia.flightpotion.registry;

import com.zalberia.flightpotion.FlightPotion;
import com.zalberia.flightpotion.config.FlightPotionConfig;

import java.util.Optional;

import net.fabricmc.fabric.api.registry.FabricPotionBrewingBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Potion brewing recipes, registered through Fabric API's
 * {@code FabricPotionBrewingBuilder.BUILD} event. The optional direct-craft
 * shortcut from an Awkward Potion is the only recipe here that depends on
 * config state: it is registered only when the configured item id resolves
 * to a real item.
 */
public final class ModBrewingRecipes {
    private ModBrewingRecipes() {
    }

    public static void init(FlightPotionConfig config) {
        // Resolved here, outside the listener, so the registry lookup and any warning happen once
        // at init; the listener only reads the captured result.
        Optional<Item> directIngredient = resolveDirectIngredient(config.directIngredientItemId);

        // The listener reads the ModPotions holders when it runs, so ModPotions.init must have
        // assigned them by then.
        FabricPotionBrewingBuilder.BUILD.register(builder -> {
            builder.registerPotionRecipe(Potions.LEAPING, Ingredient.of(Items.PHANTOM_MEMBRANE), ModPotions.UNKNOWN);
            builder.registerPotionRecipe(Potions.SLOW_FALLING, Ingredient.of(Items.RABBIT_FOOT), ModPotions.UNKNOWN);

            builder.registerPotionRecipe(ModPotions.UNKNOWN, Ingredient.of(Items.REDSTONE), ModPotions.LONG_UNKNOWN);
            builder.registerPotionRecipe(ModPotions.STRONG_UNKNOWN, Ingredient.of(Items.REDSTONE), ModPotions.LONG_STRONG_UNKNOWN);

            builder.registerPotionRecipe(ModPotions.UNKNOWN, Ingredient.of(Items.GLOWSTONE_DUST), ModPotions.STRONG_UNKNOWN);
            builder.registerPotionRecipe(ModPotions.LONG_UNKNOWN, Ingredient.of(Items.GLOWSTONE_DUST), ModPotions.LONG_STRONG_UNKNOWN);

            builder.registerPotionRecipe(ModPotions.UNKNOWN, Ingredient.of(Items.FEATHER), ModPotions.FLIGHT);
            builder.registerPotionRecipe(ModPotions.LONG_UNKNOWN, Ingredient.of(Items.FEATHER), ModPotions.LONG_FLIGHT);
            builder.registerPotionRecipe(ModPotions.STRONG_UNKNOWN, Ingredient.of(Items.FEATHER), ModPotions.STRONG_FLIGHT);
            builder.registerPotionRecipe(ModPotions.LONG_STRONG_UNKNOWN, Ingredient.of(Items.FEATHER), ModPotions.LONG_STRONG_FLIGHT);

            // Adds the shortcut from Awkward Potion plus the configured item to base Flight, but
            // only when resolution found an item.
            directIngredient.ifPresent(item -> builder.registerPotionRecipe(Potions.AWKWARD, Ingredient.of(item), ModPotions.FLIGHT));
        });
    }

    private static Optional<Item> resolveDirectIngredient(String itemId) {
        // A null or blank id yields no shortcut and returns without logging a warning.
        if (itemId == null || itemId.isBlank()) {
            return Optional.empty();
        }
        // tryParse gives null for text that is not a valid identifier. Both that case and a
        // well-formed id with no registered item fall through to the warning below.
        Identifier id = Identifier.tryParse(itemId);
        if (id != null) {
            Optional<Holder.Reference<Item>> resolved = BuiltInRegistries.ITEM.get(id);
            if (resolved.isPresent()) {
                return Optional.of(resolved.get().value());
            }
        }
        FlightPotion.LOGGER.warn(
                "flight-potion.json field 'directIngredientItemId' ('{}') did not resolve to a real item; the direct-craft shortcut recipe will not be registered.",
                itemId
        );
        return Optional.empty();
    }
}
