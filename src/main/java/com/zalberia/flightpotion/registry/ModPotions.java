/*
 * Builds and registers the eight potions in init, reading durations from the config once at that
 * moment, so later config edits do not change registered potions. Each potion gets a key in the
 * mod namespace and a name of the form flight-potion.<path>. The holders stay null until init
 * runs. init reads ModStatusEffects.SKYWARD_LAUNCH, which only ModStatusEffects.init assigns, so
 * that call has to come first.
 */
package com.zalberia.flightpotion.registry;

import com.zalberia.flightpotion.FlightPotion;
import com.zalberia.flightpotion.config.FlightPotionConfig;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;

/**
 * All registered potion types. The Flight potions grant
 * {@link ModStatusEffects#FLIGHT}; {@link #STRONG_FLIGHT} and
 * {@link #LONG_STRONG_FLIGHT} also grant {@link ModStatusEffects#SOFT_LANDING}
 * for the same duration. The four Unknown potions grant a hidden
 * {@link ModStatusEffects#SKYWARD_LAUNCH} instead and serve as brewing
 * intermediates; {@link #STRONG_UNKNOWN} and {@link #LONG_STRONG_UNKNOWN} add a
 * hidden {@link ModStatusEffects#SOFT_LANDING} lasting the configured
 * soft-landing duration.
 */
public final class ModPotions {
    /**
     * Every effect here uses amplifier 0, so the strong variants differ from the others only in
     * duration and added effects, not in effect level.
     */
    private static final int NO_AMPLIFIER = 0;
    /**
     * Skyward Launch instances are given a duration of one tick.
     */
    private static final int INSTANT_EFFECT_NOMINAL_DURATION_TICKS = 1;
    private static final boolean NOT_AMBIENT = false;
    /**
     * Holds false and is passed as the last display flag of the two instance builders below.
     */
    private static final boolean HIDE_FROM_UI = false;

    public static final ResourceKey<Potion> FLIGHT_KEY = key("flight");
    public static final ResourceKey<Potion> LONG_FLIGHT_KEY = key("long_flight");
    public static final ResourceKey<Potion> STRONG_FLIGHT_KEY = key("strong_flight");
    public static final ResourceKey<Potion> LONG_STRONG_FLIGHT_KEY = key("long_strong_flight");
    public static final ResourceKey<Potion> UNKNOWN_KEY = key("unknown");
    public static final ResourceKey<Potion> LONG_UNKNOWN_KEY = key("long_unknown");
    public static final ResourceKey<Potion> STRONG_UNKNOWN_KEY = key("strong_unknown");
    public static final ResourceKey<Potion> LONG_STRONG_UNKNOWN_KEY = key("long_strong_unknown");

    /**
     * Assigned by init and null before it runs; ModBrewingRecipes reads these when recipes are
     * built.
     */
    public static Holder<Potion> FLIGHT;
    public static Holder<Potion> LONG_FLIGHT;
    public static Holder<Potion> STRONG_FLIGHT;
    public static Holder<Potion> LONG_STRONG_FLIGHT;
    public static Holder<Potion> UNKNOWN;
    public static Holder<Potion> LONG_UNKNOWN;
    public static Holder<Potion> STRONG_UNKNOWN;
    public static Holder<Potion> LONG_STRONG_UNKNOWN;

    private ModPotions() {
    }

    public static void init(FlightPotionConfig config) {
        FLIGHT = register(FLIGHT_KEY, new MobEffectInstance(ModStatusEffects.FLIGHT, config.baseDurationTicks, NO_AMPLIFIER));
        LONG_FLIGHT = register(LONG_FLIGHT_KEY, new MobEffectInstance(ModStatusEffects.FLIGHT, config.extendedDurationTicks, NO_AMPLIFIER));
        // Soft Landing here lasts exactly as long as the flight effect, since both take
        // amplifiedDurationTicks.
        STRONG_FLIGHT = register(
                STRONG_FLIGHT_KEY,
                new MobEffectInstance(ModStatusEffects.FLIGHT, config.amplifiedDurationTicks, NO_AMPLIFIER),
                new MobEffectInstance(ModStatusEffects.SOFT_LANDING, config.amplifiedDurationTicks, NO_AMPLIFIER)
        );
        LONG_STRONG_FLIGHT = register(
                LONG_STRONG_FLIGHT_KEY,
                new MobEffectInstance(ModStatusEffects.FLIGHT, config.extendedAmplifiedDurationTicks, NO_AMPLIFIER),
                new MobEffectInstance(ModStatusEffects.SOFT_LANDING, config.extendedAmplifiedDurationTicks, NO_AMPLIFIER)
        );

        // UNKNOWN and LONG_UNKNOWN carry identical effects and differ only by registry key, which
        // is what lets the redstone and glowstone recipes tell them apart.
        UNKNOWN = register(UNKNOWN_KEY, skywardLaunch());
        LONG_UNKNOWN = register(LONG_UNKNOWN_KEY, skywardLaunch());
        // The strong Unknown potions add Soft Landing with softLandingDurationTicks rather than
        // any of the flight durations.
        STRONG_UNKNOWN = register(STRONG_UNKNOWN_KEY, skywardLaunch(), softLandingForUnknownPotion(config));
        LONG_STRONG_UNKNOWN = register(LONG_STRONG_UNKNOWN_KEY, skywardLaunch(), softLandingForUnknownPotion(config));
    }

    /**
     * Built fresh on each call, so each potion holds its own instance; ambient and both display
     * flags are false.
     */
    private static MobEffectInstance skywardLaunch() {
        return new MobEffectInstance(
                ModStatusEffects.SKYWARD_LAUNCH,
                INSTANT_EFFECT_NOMINAL_DURATION_TICKS,
                NO_AMPLIFIER,
                NOT_AMBIENT,
                false,
                HIDE_FROM_UI
        );
    }

    private static MobEffectInstance softLandingForUnknownPotion(FlightPotionConfig config) {
        return new MobEffectInstance(
                ModStatusEffects.SOFT_LANDING,
                config.softLandingDurationTicks,
                NO_AMPLIFIER,
                NOT_AMBIENT,
                false,
                HIDE_FROM_UI
        );
    }

    private static ResourceKey<Potion> key(String path) {
        return ResourceKey.create(Registries.POTION, FlightPotion.id(path));
    }

    private static Holder<Potion> register(ResourceKey<Potion> key, MobEffectInstance... effectInstances) {
        // Example: LONG_STRONG_FLIGHT_KEY has the path long_strong_flight, which gives the name
        // flight-potion.long_strong_flight.
        Potion potion = new Potion("flight-potion." + key.identifier().getPath(), effectInstances);
        // registerForHolder returns the registry reference that recipes and effect lookups use to
        // refer to this potion.
        return Registry.registerForHolder(BuiltInRegistries.POTION, key, potion);
    }
}
