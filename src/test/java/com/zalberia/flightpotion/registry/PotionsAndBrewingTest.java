/*
 * Checks that the eight mod potions carry the effects and durations taken from the config. It also
 * checks that the brewing set built at boot has each listed step. Finally it checks the
 * config-driven shortcut from Awkward, which appears only when the configured id names a
 * registered item.
 */
package com.zalberia.flightpotion.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberia.flightpotion.FlightPotion;
import com.zalberia.flightpotion.config.FlightPotionConfig;
import java.util.List;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.Potions;
import org.junit.jupiter.api.Test;

class PotionsAndBrewingTest {
    /**
     * Renders a potion's effects as text so each assertion compares the whole list, order
     * included.
     */
    private static String effects(Holder<Potion> potion) {
        return potion.value().getEffects().stream().map(PotionsAndBrewingTest::describe).toList().toString();
    }

    /**
     * Names the effect by identity against the mod's holders, and appends " hidden" when the
     * instance is not visible.
     */
    private static String describe(MobEffectInstance instance) {
        Holder<MobEffect> effect = instance.getEffect();
        // Anything that is neither flight nor soft landing is reported as skyward_launch, which
        // holds because mod potions carry only these three.
        String name = effect == ModStatusEffects.FLIGHT ? "flight"
                : effect == ModStatusEffects.SOFT_LANDING ? "soft_landing" : "skyward_launch";
        return name + " " + instance.getDuration() + (instance.isVisible() ? "" : " hidden");
    }

    @Test
    void potionsCarryTheConfiguredEffectsAndDurations() {
        KnotClient.boot();
        FlightPotionConfig config = FlightPotion.getConfig();
        int base = config.baseDurationTicks;
        int strong = config.amplifiedDurationTicks;
        int longStrong = config.extendedAmplifiedDurationTicks;
        // Soft landing in the unknown potions is hidden and has its own duration, whereas in
        // strong flight it is visible and matches the flight duration.
        String softLanding = "soft_landing " + config.softLandingDurationTicks + " hidden";
        assertEquals("[flight " + base + "]", effects(ModPotions.FLIGHT));
        assertEquals("[flight " + config.extendedDurationTicks + "]", effects(ModPotions.LONG_FLIGHT));
        assertEquals("[flight " + strong + ", soft_landing " + strong + "]", effects(ModPotions.STRONG_FLIGHT));
        assertEquals("[flight " + longStrong + ", soft_landing " + longStrong + "]",
                effects(ModPotions.LONG_STRONG_FLIGHT));
        // The skyward launch lasts one tick in both plain and long unknown, so the two potions
        // read the same.
        assertEquals("[skyward_launch 1 hidden]", effects(ModPotions.UNKNOWN));
        assertEquals("[skyward_launch 1 hidden]", effects(ModPotions.LONG_UNKNOWN));
        assertEquals("[skyward_launch 1 hidden, " + softLanding + "]", effects(ModPotions.STRONG_UNKNOWN));
        assertEquals("[skyward_launch 1 hidden, " + softLanding + "]", effects(ModPotions.LONG_STRONG_UNKNOWN));
    }

    @Test
    void brewingMakesEachListedStepAndTheConfiguredShortcutOnlyForARealItem() {
        PotionBrewing brewing = KnotClient.boot().potionBrewing();
        // Each row holds an input potion, an ingredient and the expected result.
        List<List<Object>> steps = List.of(
                List.of(Potions.LEAPING, Items.PHANTOM_MEMBRANE, ModPotions.UNKNOWN),
                List.of(Potions.SLOW_FALLING, Items.RABBIT_FOOT, ModPotions.UNKNOWN),
                List.of(ModPotions.UNKNOWN, Items.REDSTONE, ModPotions.LONG_UNKNOWN),
                List.of(ModPotions.STRONG_UNKNOWN, Items.REDSTONE, ModPotions.LONG_STRONG_UNKNOWN),
                List.of(ModPotions.UNKNOWN, Items.GLOWSTONE_DUST, ModPotions.STRONG_UNKNOWN),
                List.of(ModPotions.LONG_UNKNOWN, Items.GLOWSTONE_DUST, ModPotions.LONG_STRONG_UNKNOWN),
                List.of(ModPotions.UNKNOWN, Items.FEATHER, ModPotions.FLIGHT),
                List.of(ModPotions.LONG_UNKNOWN, Items.FEATHER, ModPotions.LONG_FLIGHT),
                List.of(ModPotions.STRONG_UNKNOWN, Items.FEATHER, ModPotions.STRONG_FLIGHT),
                List.of(ModPotions.LONG_STRONG_UNKNOWN, Items.FEATHER, ModPotions.LONG_STRONG_FLIGHT));
        for (List<Object> step : steps) {
            @SuppressWarnings("unchecked")
            Holder<Potion> input = (Holder<Potion>) step.get(0);
            // orElseThrow fails the step when no recipe matches.
            assertEquals(step.get(2), brewing.mix((Item) step.get(1), input).orElseThrow(), step.toString());
        }

        // A fresh config naming an item id that is not registered.
        FlightPotionConfig config = new FlightPotionConfig();
        config.directIngredientItemId = "minecraft:no_such_item";
        // init runs with this config before bootstrap builds a new brewing set.
        ModBrewingRecipes.init(config);
        PotionBrewing withoutShortcut = PotionBrewing.bootstrap();
        // Every registered item is tried with Awkward, and none of them mixes into anything.
        for (Item item : BuiltInRegistries.ITEM) {
            assertTrue(withoutShortcut.mix(item, Potions.AWKWARD).isEmpty());
        }
        // With a real item id, init runs again before a fresh bootstrap, and feather now turns
        // Awkward into Flight.
        config.directIngredientItemId = "minecraft:feather";
        ModBrewingRecipes.init(config);
        assertEquals(ModPotions.FLIGHT, PotionBrewing.bootstrap().mix(Items.FEATHER, Potions.AWKWARD).orElseThrow());
    }
}
