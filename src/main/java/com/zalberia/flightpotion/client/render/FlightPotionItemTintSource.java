package com.zalberia.flightpotion.client.render;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.zalberia.flightpotion.FlightPotion;
import com.zalberia.flightpotion.client.util.HsbColorAnimator;
import com.zalberia.flightpotion.registry.ModPotions;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;

/**
 * Client-side {@link ItemTintSource} that animates the colour of this mod's potions
 * through the control colours returned by {@link #controlColorsFor(Holder)}, using
 * {@link HsbColorAnimator#computeColor}. The cycle fraction derives from
 * {@link System#currentTimeMillis()}. Other potions use their own colour or the
 * configured default.
 *
 * <p>Fallback: any runtime exception thrown while computing the animated colour is
 * caught, logged once, and {@link PotionContents#getColorOr(int)} is used instead.
 */
public record FlightPotionItemTintSource(int defaultColor) implements ItemTintSource {

    /**
     * Codec for the {@link #defaultColor()} configuration parameter, read from the
     * {@code "default"} field.
     */
    public static final MapCodec<FlightPotionItemTintSource> MAP_CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    Codec.INT
                            .fieldOf("default")
                            .forGetter(FlightPotionItemTintSource::defaultColor)
            ).apply(instance, FlightPotionItemTintSource::new));

    private static final int PINK = 0xFF8FCB;

    private static final int GREY = 0xA6A6A6;

    private static final int BLUE = 0x63C8FF;

    /**
     * Period in milliseconds of one full colour cycle.
     */
    private static final long ANIMATION_CYCLE_MILLIS = 3000L;

    /**
     * One-shot guard so a permanently broken tint surface produces only a single warning.
     */
    private static final AtomicBoolean HAS_LOGGED_FAILURE = new AtomicBoolean(false);

    @Override
    public int calculate(ItemStack stack, ClientLevel level, LivingEntity owner) {
        // A stack without the potion contents component gets PotionContents.EMPTY. EMPTY holds no
        // potion, so such a stack falls through to the plain colour at the end.
        PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        // The try covers both the key lookup and the animator. A throw from either still yields a
        // colour instead of propagating out of calculate.
        try {
            Optional<Holder<Potion>> potion = contents.potion();
            if (potion.isPresent()) {
                int[] controlColors = controlColorsFor(potion.get());
                if (controlColors != null) {
                    // Animation phase in [0, 1), taken from the wall clock.
                    float t = (System.currentTimeMillis() % ANIMATION_CYCLE_MILLIS) / (float) ANIMATION_CYCLE_MILLIS;
                    return HsbColorAnimator.computeColor(t, controlColors);
                }
            }
        } catch (RuntimeException exception) {
            // The flag is never reset. Only the first failure in the process is logged, and later
            // failures fall back silently.
            if (HAS_LOGGED_FAILURE.compareAndSet(false, true)) {
                FlightPotion.LOGGER.warn(
                        "FlightPotionItemTintSource.calculate() threw; "
                                + "falling back to vanilla's default potion color computation.",
                        exception);
            }
        }
        // Reached for stacks with no potion, for potions without control colours, and after a
        // caught exception.
        return contents.getColorOr(defaultColor);
    }

    @Override
    public MapCodec<? extends ItemTintSource> type() {
        return MAP_CODEC;
    }

    /**
     * Returns the control colours {@link HsbColorAnimator} should animate through for the
     * given potion holder, keyed on the potion's resource key.
     *
     * <p>Returns {@code null} for any unrecognised potion, which routes
     * {@link #calculate} through the default-colour fallback.
     */
    private static int[] controlColorsFor(Holder<Potion> potion) {
        // Each call builds a fresh array, so a caller may change it without affecting later calls.
        // The FLIGHT and UNKNOWN variants of the same strength and length share identical colour
        // lists.
        if (potion.is(ModPotions.FLIGHT_KEY)) {
            return new int[]{PINK, GREY};
        }
        if (potion.is(ModPotions.LONG_FLIGHT_KEY)) {
            return new int[]{PINK};
        }
        if (potion.is(ModPotions.STRONG_FLIGHT_KEY)) {
            return new int[]{PINK, GREY, BLUE};
        }
        if (potion.is(ModPotions.LONG_STRONG_FLIGHT_KEY)) {
            return new int[]{PINK, BLUE};
        }
        if (potion.is(ModPotions.UNKNOWN_KEY)) {
            return new int[]{PINK, GREY};
        }
        if (potion.is(ModPotions.LONG_UNKNOWN_KEY)) {
            return new int[]{PINK};
        }
        if (potion.is(ModPotions.STRONG_UNKNOWN_KEY)) {
            return new int[]{PINK, GREY, BLUE};
        }
        if (potion.is(ModPotions.LONG_STRONG_UNKNOWN_KEY)) {
            return new int[]{PINK, BLUE};
        }
        // Null, not an empty array, is the "not animated" signal that calculate checks for.
        return null;
    }
}
