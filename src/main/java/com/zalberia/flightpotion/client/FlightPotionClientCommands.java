/*
 * Registers the client-side /flightpotion gui command, which opens the config screen on its client
 * tab with no server round trip and no permission check.
 */
package com.zalberia.flightpotion.client;

import com.mojang.brigadier.CommandDispatcher;
import com.zalberia.flightpotion.client.screen.FlightPotionConfigScreen;
import com.zalberia.flightpotion.network.OpenConfigScreenPayload;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;

public final class FlightPotionClientCommands {
    private FlightPotionClientCommands() {}

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register(FlightPotionClientCommands::registerCommands);
    }

    private static void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher,
                                         CommandBuildContext buildContext) {
        // Registered on the client dispatcher, so the command is handled locally and is never sent
        // to the server.
        dispatcher.register(ClientCommands.literal("flightpotion")
                .then(ClientCommands.literal("gui")
                        .executes(context -> {
                            // Returns 1 as soon as the screen switch is queued; the screen itself
                            // opens later, on the client thread.
                            openConfigScreen();
                            return 1;
                        })));
    }

    private static void openConfigScreen() {
        Minecraft client = Minecraft.getInstance();
        // Queued through client.execute rather than set directly, so the screen switch runs as a
        // separate client task after the command has finished running.
        client.execute(() -> client.setScreenAndShow(
                FlightPotionConfigScreen.create(null, OpenConfigScreenPayload.Tab.CLIENT)));
    }
}
