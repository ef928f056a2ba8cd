package com.zalberia.flightpotion.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Has no runtime behavior of its own; only its presence on an entity is
 * checked elsewhere.
 */
public class SoftLandingStatusEffect extends MobEffect {
    /**
     * No ticking or state. Only its presence is read, as in the launch log.
     */
    public SoftLandingStatusEffect(int color) {
        super(MobEffectCategory.BENEFICIAL, color);
    }
}
