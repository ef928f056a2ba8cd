package com.zalberia.flightpotion.effect;

import com.zalberia.flightpotion.FlightPotion;

import net.fabricmc.fabric.api.entity.event.v1.effect.FabricMobEffect;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;

/**
 * Owns only the grant/revoke {@link net.minecraft.world.entity.player.Abilities#mayfly}
 * lifecycle for Survival and Adventure players. The per-tick grant is
 * idempotent (safe to re-run every tick), so flight is re-granted if it was
 * lost while the effect is still active, rather than relying solely on
 * {@link #onEffectStarted} having fired.
 */
public class FlightStatusEffect extends MobEffect implements FabricMobEffect {

    public FlightStatusEffect(int color) {
        super(MobEffectCategory.BENEFICIAL, color);
    }

    /**
     * Grants flight as soon as the effect is applied, without waiting for the first tick.
     */
    @Override
    public void onEffectStarted(MobEffectInstance instance, LivingEntity entity) {
        ensureFlightGranted(entity);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        ensureFlightGranted(entity);
        return true;
    }

    /**
     * Returning true runs applyEffectTick every tick, so a lost mayfly is restored within one
     * tick.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onEffectRemoved(MobEffectInstance instance, LivingEntity entity) {
        if (!(entity instanceof ServerPlayer serverPlayer)) {
            return;
        }
        // Creative and Spectator players are skipped so that ending the effect never strips flight
        // their game mode already gives.
        if (!canBeGrantedFlightByGameMode(serverPlayer.gameMode())) {
            return;
        }

        // NOTE: Both `mayfly` (flight allowed) and `flying` (flight currently
        // active) are cleared, so the player does not stay airborne once the
        // effect ends.
        serverPlayer.getAbilities().mayfly = false;
        serverPlayer.getAbilities().flying = false;
        // Without this call the client is not told about the cleared abilities.
        serverPlayer.onUpdateAbilities();
        FlightPotion.LOGGER.info(
                "FlightStatusEffect: revoked mayfly from player {}.", serverPlayer.getName().getString());
    }

    private void ensureFlightGranted(LivingEntity entity) {
        if (!(entity instanceof ServerPlayer serverPlayer)) {
            return;
        }
        if (!canBeGrantedFlightByGameMode(serverPlayer.gameMode())) {
            return;
        }
        // Returning early avoids an ability update and a log line on every tick once flight is
        // held.
        if (serverPlayer.getAbilities().mayfly) {
            return;
        }

        serverPlayer.getAbilities().mayfly = true;
        serverPlayer.onUpdateAbilities();
        FlightPotion.LOGGER.info(
                "FlightStatusEffect: granted mayfly to player {}.", serverPlayer.getName().getString());
    }

    /**
     * Only these two modes lack built-in flight.
     */
    private static boolean canBeGrantedFlightByGameMode(GameType gameMode) {
        return gameMode == GameType.SURVIVAL || gameMode == GameType.ADVENTURE;
    }
}
