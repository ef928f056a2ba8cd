/*
 * Runs the effects on ServerPlayer objects built by the harness. Flight grants and clears mayfly
 * in survival and adventure but leaves creative's own flight. The strong unknown potion launches
 * the player at a speed checked by simulating the jump's peak. LaunchVelocityCalculator refuses a
 * height of zero.
 */
package com.zalberia.flightpotion.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.zalberia.flightpotion.FlightPotion;
import com.zalberia.flightpotion.registry.ModPotions;
import com.zalberia.flightpotion.registry.ModStatusEffects;
import java.util.List;
import java.util.UUID;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EffectsTest {
    @BeforeAll
    static void boot() {
        KnotClient.boot();
    }

    static ServerPlayer player(GameType gameMode) {
        // Each player gets a random id and permission 0, and its game mode is set before any
        // effect is added.
        ServerPlayer player = new ServerPlayer(KnotClient.boot(), new GameProfile(UUID.randomUUID(), "Steve"),
                new PermissionSet(0));
        player.setGameMode(gameMode);
        return player;
    }

    @Test
    void flightGrantsMayflyInSurvivalAndAdventureUntilRemovedOrExpired() {
        for (GameType gameMode : List.of(GameType.SURVIVAL, GameType.ADVENTURE)) {
            ServerPlayer player = player(gameMode);
            // A 3-tick effect, so it runs out during the ticks below.
            player.addEffect(new MobEffectInstance(ModStatusEffects.FLIGHT, 3, 0));
            assertTrue(player.getAbilities().mayfly);
            // Clearing mayfly by hand and ticking shows the effect grants it again on each tick
            // while active.
            player.getAbilities().mayfly = false;
            player.tick();
            assertTrue(player.getAbilities().mayfly);
            // flying is set so the check below shows that expiry also ends a flight under way.
            player.getAbilities().flying = true;
            player.tick();
            player.tick();
            assertFalse(player.hasEffect(ModStatusEffects.FLIGHT));
            assertFalse(player.getAbilities().mayfly || player.getAbilities().flying);

            // Removing the effect early has the same outcome as expiry.
            player.addEffect(new MobEffectInstance(ModStatusEffects.FLIGHT, 100, 0));
            player.getAbilities().flying = true;
            player.removeEffect(ModStatusEffects.FLIGHT);
            assertFalse(player.getAbilities().mayfly || player.getAbilities().flying);
        }
        // Creative can already fly, and removing the effect must keep both mayfly and flying.
        ServerPlayer creative = player(GameType.CREATIVE);
        creative.getAbilities().flying = true;
        creative.addEffect(new MobEffectInstance(ModStatusEffects.FLIGHT, 100, 0));
        creative.removeEffect(ModStatusEffects.FLIGHT);
        assertTrue(creative.getAbilities().mayfly && creative.getAbilities().flying);
    }

    @Test
    void unknownPotionLaunchesToTheConfiguredApexKeepingHorizontalMotion() {
        ServerPlayer player = player(GameType.SURVIVAL);
        // The downward -1.0 shows that the launch replaces the vertical speed, while x and z stay
        // as they were.
        player.setDeltaMovement(0.3, -1.0, -0.2);
        new PotionContents(ModPotions.STRONG_UNKNOWN).applyToLivingEntity(player);
        Vec3 motion = player.getDeltaMovement();
        assertEquals(0.3, motion.x);
        assertEquals(-0.2, motion.z);
        // The velocity is played forward with gravity 0.08 and drag 0.98 per tick, and the peak
        // must match the configured height within 1e-6.
        assertEquals(FlightPotion.getConfig().unknownPotionJumpHeightBlocks,
                LaunchVelocityCalculator.simulatePeakHeightBlocks(motion.y, 0.08, 0.98F), 1e-6);
        // hurtMarked makes the server send the new velocity to the client.
        assertTrue(player.hurtMarked);
        // The strong variant also carries soft landing to cover the fall after the launch.
        assertTrue(player.hasEffect(ModStatusEffects.SOFT_LANDING));
    }

    @Test
    void launchVelocityRefusesANonPositiveHeight() {
        // A height of 0 has no launch speed, and the method throws instead.
        assertThrows(IllegalArgumentException.class, () -> LaunchVelocityCalculator.computeLaunchVelocity(0, 0.08, 0.98));
    }
}
