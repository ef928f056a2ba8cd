package com.zalberia.flightpotion.effect;

import com.zalberia.flightpotion.FlightPotion;
import com.zalberia.flightpotion.config.FlightPotionConfig;
import com.zalberia.flightpotion.registry.ModStatusEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.InstantaneousMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * On every activation (instant application or {@link #applyEffectTick}),
 * forces an upward velocity so the player rises to the configured target
 * height regardless of its prior vertical velocity — only the upward
 * component is overwritten; horizontal motion is untouched.
 *
 * <p>Only {@link ServerPlayer}s are launched.
 */
public class SkywardLaunchStatusEffect extends InstantaneousMobEffect {
    /**
     * This is the instance passed at construction. Its jump height is read on every launch, so
     * later mutations to this same object take effect.
     */
    private final FlightPotionConfig config;

    public SkywardLaunchStatusEffect(int color, FlightPotionConfig config) {
        super(MobEffectCategory.BENEFICIAL, color);
        this.config = config;
    }

    @Override
    public void applyInstantaneousEffect(
            ServerLevel level,
            Entity source,
            Entity indirectSource,
            LivingEntity target,
            int amplifier,
            double effectValue
    ) {
        launch(target);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Every application resets the upward velocity, regardless of the current motion.
        launch(entity);
        return true;
    }

    private void launch(LivingEntity entity) {
        if (!(entity instanceof ServerPlayer serverPlayer)) {
            return;
        }

        // NOTE: Gravity is read from the player at the moment of launch.
        double gravityDecelerationPerTick = serverPlayer.getGravity();
        // The float literal is widened to double, so this is 0.98F's exact value, not 0.98.
        double drag = 0.98F;
        // This throws if the jump height is below 1. Loading resets such values, but later
        // mutation of config is not checked.
        double launchVelocity = LaunchVelocityCalculator.computeLaunchVelocity(
                config.unknownPotionJumpHeightBlocks, gravityDecelerationPerTick, drag);

        Vec3 deltaMovement = serverPlayer.getDeltaMovement();
        // NOTE: Only the upward component is forced — the entity's existing
        // horizontal velocity (deltaMovement x/z) is deliberately preserved
        // so this effect does not impose any horizontal motion.
        serverPlayer.setDeltaMovement(deltaMovement.x, launchVelocity, deltaMovement.z);
        // Flags the player so the server sends the new velocity to the client.
        serverPlayer.hurtMarked = true;

        FlightPotion.LOGGER.info(
            "SkywardLaunchStatusEffect: launched player {} with velocity {} (target height {} blocks); hasSoftLanding={}",
            serverPlayer.getName().getString(),
            launchVelocity,
            config.unknownPotionJumpHeightBlocks,
            serverPlayer.hasEffect(ModStatusEffects.SOFT_LANDING));
    }
}
