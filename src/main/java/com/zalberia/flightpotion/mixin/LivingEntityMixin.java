/*
 * Intercepts the one damage call made while an entity takes fall damage and decides whether it
 * happens. If Soft Landing is active, the effect is removed and no damage is dealt. Otherwise the
 * original hurt call runs with unchanged arguments.
 */
package com.zalberia.flightpotion.mixin;

import com.zalberia.flightpotion.FlightPotion;
import com.zalberia.flightpotion.registry.ModStatusEffects;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Redirects the damage call inside {@link LivingEntity#causeFallDamage} and
 * consumes {@link ModStatusEffects#SOFT_LANDING} instead of dealing fall
 * damage when the entity has that effect active.
 */
@Mixin(LivingEntity.class)
public class LivingEntityMixin {
    @Redirect(
            method = "causeFallDamage",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean flightPotion$consumeSoftLandingInsteadOfFallDamage(LivingEntity entity, DamageSource source, float amount) {
        // Read once before logging, so the log line and the branch below use the same value.
        boolean hasSoftLanding = entity.hasEffect(ModStatusEffects.SOFT_LANDING);
        FlightPotion.LOGGER.info("LivingEntityMixin: fall damage about to be applied to entity={}, amount={}, hasSoftLanding={}",
                entity, amount, hasSoftLanding);

        if (hasSoftLanding) {
            // Removes the whole effect however much time it has left, so one effect instance
            // absorbs exactly one fall.
            entity.removeEffect(ModStatusEffects.SOFT_LANDING);
            FlightPotion.LOGGER.info("LivingEntityMixin: consumed Soft Landing on entity={}; fall damage negated.", entity);
            // False is what hurt reports when no damage was taken, so the calling code sees a fall
            // that did no harm.
            return false;
        } else {
            return entity.hurt(source, amount);
        }
    }
}
