/*
 * Registers the mod's three status effects. Flight and Soft Landing are registered by static
 * initializers as soon as the class loads. Skyward Launch is created in init because its effect
 * object takes the loaded config, so it stays null until init runs.
 */
package com.zalberia.flightpotion.registry;

import com.zalberia.flightpotion.FlightPotion;
import com.zalberia.flightpotion.config.FlightPotionConfig;
import com.zalberia.flightpotion.effect.FlightStatusEffect;
import com.zalberia.flightpotion.effect.SkywardLaunchStatusEffect;
import com.zalberia.flightpotion.effect.SoftLandingStatusEffect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;

public final class ModStatusEffects {
    private static final int FLIGHT_COLOR = 0xFF8FCB;
    private static final int SOFT_LANDING_COLOR = 0xA6A6A6;
    private static final int SKYWARD_LAUNCH_COLOR = 0x63C8FF;

    /**
     * Registration runs during class initialization, so the first access to any member of this
     * class registers both of these effects.
     */
    public static final Holder<MobEffect> FLIGHT = register("flight", new FlightStatusEffect(FLIGHT_COLOR));
    public static final Holder<MobEffect> SOFT_LANDING = register("soft_landing", new SoftLandingStatusEffect(SOFT_LANDING_COLOR));
    // Registered in init() because the effect needs the loaded config.
    public static Holder<MobEffect> SKYWARD_LAUNCH;

    private ModStatusEffects() {
    }

    /**
     * Builds a key in the mod namespace from the path and returns the holder for the newly
     * registered effect.
     */
    private static Holder<MobEffect> register(String path, MobEffect effect) {
        ResourceKey<MobEffect> key = ResourceKey.create(Registries.MOB_EFFECT, FlightPotion.id(path));
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, key, effect);
    }

    public static void init(FlightPotionConfig config) {
        SKYWARD_LAUNCH = register("skyward_launch", new SkywardLaunchStatusEffect(SKYWARD_LAUNCH_COLOR, config));
    }
}
