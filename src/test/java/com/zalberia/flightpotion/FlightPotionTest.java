/*
 * Boots the mod once and checks what the main entrypoint sets up. The config directory lies under
 * the build's target folder and holds a created config file. Three effects and eight potions are
 * registered under the mod's namespace, and each of the three payload types passes through its
 * codec only in the direction it is registered for. Joining as an operator then brings a sync that
 * matches the live config.
 */
package com.zalberia.flightpotion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberia.flightpotion.client.ConfigSyncState;
import com.zalberia.flightpotion.network.ConfigApplyPayload;
import com.zalberia.flightpotion.network.ConfigSyncPayload;
import com.zalberia.flightpotion.network.OpenConfigScreenPayload;
import com.zalberia.flightpotion.network.ServerAuthoritativeConfigValues;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.core.registries.BuiltInRegistries;
import org.junit.jupiter.api.Test;

class FlightPotionTest {
    @Test
    void mainEntrypointLoadsConfigAndRegistersEffectsPotionsPayloadsAndJoinSync() {
        KnotClient.boot();

        Path configDir = FabricLoader.getInstance().getConfigDir();
        // Keeps every save made during the tests inside build output.
        assertTrue(configDir.toString().contains("target"), configDir.toString());
        assertTrue(Files.exists(configDir.resolve("flight-potion.json")));
        assertNotNull(FlightPotion.getConfig());

        for (String effect : List.of("flight", "soft_landing", "skyward_launch")) {
            // FlightPotion.id builds the mod-namespaced identifier for each registry lookup.
            assertTrue(BuiltInRegistries.MOB_EFFECT.get(FlightPotion.id(effect)).isPresent(), effect);
        }
        for (String potion : List.of("flight", "long_flight", "strong_flight", "long_strong_flight",
                "unknown", "long_unknown", "strong_unknown", "long_strong_unknown")) {
            assertTrue(BuiltInRegistries.POTION.get(FlightPotion.id(potion)).isPresent(), potion);
        }

        ConfigSyncPayload sync = ConfigSyncPayload.forRecipient(FlightPotion.getConfig(), true);
        // transfer encodes and decodes the payload through its registered codec, so equality shows
        // that no field is lost on the way.
        assertEquals(sync, PayloadTypeRegistry.clientboundPlay().transfer(sync));
        OpenConfigScreenPayload open = new OpenConfigScreenPayload(1, OpenConfigScreenPayload.Tab.ADMIN);
        assertEquals(open, PayloadTypeRegistry.clientboundPlay().transfer(open));
        ConfigApplyPayload apply = new ConfigApplyPayload(1,
                ServerAuthoritativeConfigValues.from(FlightPotion.getConfig()), false);
        assertEquals(apply, PayloadTypeRegistry.serverboundPlay().transfer(apply));
        // The apply payload is registered serverbound, and sending it clientbound is refused with
        // an exception.
        assertThrows(IllegalArgumentException.class, () -> PayloadTypeRegistry.clientboundPlay().transfer(apply));

        // The join triggers the sync, whose values must equal those built from the live config.
        KnotClient.join(4);
        assertEquals(ServerAuthoritativeConfigValues.from(FlightPotion.getConfig()),
                ConfigSyncState.getLastSync().serverValues().orElseThrow());
    }
}
