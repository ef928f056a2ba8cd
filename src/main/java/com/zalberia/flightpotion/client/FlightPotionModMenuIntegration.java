/*
 * Lets Mod Menu open the config screen: the factory builds it on the client tab and passes Mod
 * Menu's current screen as its parent.
 */
package com.zalberia.flightpotion.client;

import com.zalberia.flightpotion.client.screen.FlightPotionConfigScreen;
import com.zalberia.flightpotion.network.OpenConfigScreenPayload;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class FlightPotionModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> FlightPotionConfigScreen.create(parent, OpenConfigScreenPayload.Tab.CLIENT);
    }
}
