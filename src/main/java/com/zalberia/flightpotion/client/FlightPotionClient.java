/*
 * Client startup: registers the animated item tint source, the client commands, and two payload
 * receivers. A config sync is stored in ConfigSyncState and, if the config screen is open, pushed
 * into it; an open-screen request shows the config screen on the tab the payload names.
 * Disconnecting clears the stored sync, so values from one server do not carry into the next
 * connection.
 */
package com.zalberia.flightpotion.client;

import com.zalberia.flightpotion.FlightPotion;
import com.zalberia.flightpotion.client.mixin.ItemTintSourcesAccessor;
import com.zalberia.flightpotion.client.render.FlightPotionItemTintSource;
import com.zalberia.flightpotion.client.screen.FlightPotionConfigScreen;
import com.zalberia.flightpotion.network.ConfigSyncPayload;
import com.zalberia.flightpotion.network.OpenConfigScreenPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public class FlightPotionClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        Identifier tintSourceId = FlightPotion.id("animated");
        // Putting the codec into the id mapper lets the tint source be looked up under
        // flight-potion:animated.
        ItemTintSourcesAccessor.getIdMapper().put(tintSourceId, FlightPotionItemTintSource.MAP_CODEC);

        FlightPotionClientCommands.register();

        ClientPlayNetworking.registerGlobalReceiver(ConfigSyncPayload.TYPE,
                (payload, context) -> context.client().execute(() -> {
                    ConfigSyncState.update(payload);
                    FlightPotionConfigScreen openScreen = FlightPotionConfigScreen.getIfOpen();
                    if (openScreen != null) openScreen.refreshFromLatestSync();
                }));

        ClientPlayNetworking.registerGlobalReceiver(OpenConfigScreenPayload.TYPE,
                (payload, context) -> context.client().execute(() -> {
                    Minecraft client = context.client();
                    client.setScreenAndShow(FlightPotionConfigScreen.create(null, payload.tab()));
                }));

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ConfigSyncState.clear());
    }
}
