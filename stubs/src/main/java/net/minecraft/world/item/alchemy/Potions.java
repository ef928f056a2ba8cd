// Stand-in for Minecraft's Potions (the game is not served here): the potions the mod names, registered.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Only three of Minecraft's potions are registered here, with the game's own durations.
 */
public final class Potions {
    public static final Holder<Potion> AWKWARD = register("awkward", new Potion("awkward"));
    public static final Holder<Potion> LEAPING = register("leaping",
            new Potion("leaping", new MobEffectInstance(MobEffects.JUMP_BOOST, 3600)));
    public static final Holder<Potion> SLOW_FALLING = register("slow_falling",
            new Potion("slow_falling", new MobEffectInstance(MobEffects.SLOW_FALLING, 1800)));

    private Potions() {
    }

    private static Holder<Potion> register(String path, Potion potion) {
        return Registry.register(BuiltInRegistries.POTION, path, potion);
    }
}
