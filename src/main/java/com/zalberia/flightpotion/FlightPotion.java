/*
 * Sets up the mod on startup: loads the config, hands it to the status effect, potion and brewing
 * registries, registers three network payload types, the admin command, and handlers for player
 * joins and config submissions. The live config sits in one volatile static field that the join
 * handler, the command supplier and the apply handler all read through getConfig. A submitted
 * config is checked for operator permission, applied to a copy, validated, saved and only then
 * swapped in, after which the sender gets a fresh sync.
 */
package com.zalberia.flightpotion;

import com.zalberia.flightpotion.config.FlightPotionConfig;
import com.zalberia.flightpotion.config.FlightPotionConfigValidator;
import com.zalberia.flightpotion.network.ConfigApplyPayload;
import com.zalberia.flightpotion.network.ConfigSyncPayload;
import com.zalberia.flightpotion.network.OpenConfigScreenPayload;
import com.zalberia.flightpotion.registry.ModBrewingRecipes;
import com.zalberia.flightpotion.registry.ModPotions;
import com.zalberia.flightpotion.registry.ModStatusEffects;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.commands.Commands;
import net.minecraft.resources.Identifier;
import net.minecraft.server.permissions.PermissionCheck;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlightPotion implements ModInitializer {
    public static final String MOD_ID = "flight-potion";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static PermissionCheck adminPermission() {
        return Commands.LEVEL_GAMEMASTERS;
    }
    /**
     * Volatile so that when a new config object replaces the old one, threads calling getConfig
     * see the replacement without any locking.
     */
    private static volatile FlightPotionConfig currentConfig;

    @Override
    public void onInitialize() {
        // Loading must come first because each registry init below receives this loaded config.
        currentConfig = FlightPotionConfig.load();
        ModStatusEffects.init(currentConfig);
        ModPotions.init(currentConfig);
        ModBrewingRecipes.init(currentConfig);

        PayloadTypeRegistry.clientboundPlay().register(
                ConfigSyncPayload.TYPE, ConfigSyncPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(
                ConfigApplyPayload.TYPE, ConfigApplyPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(
                OpenConfigScreenPayload.TYPE, OpenConfigScreenPayload.CODEC);

        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
                FlightPotionAdminCommands.register(dispatcher, FlightPotion::getConfig));

        // context.server().execute queues the handling onto the server's main thread, so the
        // permission check, save and config swap run there and not on the thread that received the
        // packet.
        ServerLifecycleEvents.SERVER_STARTED.register(server ->
                ServerPlayNetworking.registerGlobalReceiver(ConfigApplyPayload.TYPE,
                        (payload, context) -> context.server().execute(() ->
                                handleConfigApply(payload, context))));

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // The operator flag goes into forRecipient so the sync sent to each joining player can
            // depend on whether that player passes the game-master check.
            boolean viewerIsOp = adminPermission().check(handler.player.permissions());
            sender.sendPacket(ConfigSyncPayload.forRecipient(getConfig(), viewerIsOp));
        });
    }

    private static void handleConfigApply(ConfigApplyPayload payload,
                                          ServerPlayNetworking.Context context) {
        boolean viewerIsOp;
        // A permission check that throws counts as a rejection: the payload is dropped with a
        // warning and nothing changes.
        try {
            viewerIsOp = adminPermission().check(context.player().permissions());
        } catch (Exception exception) {
            LOGGER.warn("Permission check while handling ConfigApplyPayload threw; rejecting.", exception);
            return;
        }
        if (!viewerIsOp) {
            LOGGER.warn("Player '{}' sent ConfigApplyPayload without operator permission; rejecting.",
                    context.player().getGameProfile().name());
            return;
        }

        // Changes go onto a copy so a rejected payload leaves the live config untouched;
        // allowNonOpReadOnlyView travels as its own payload field and is set after applyTo.
        FlightPotionConfig candidate = getConfig().copy();
        payload.values().applyTo(candidate);
        candidate.allowNonOpReadOnlyView = payload.allowNonOpReadOnlyView();

        List<FlightPotionConfigValidator.Violation> violations = FlightPotionConfigValidator.validate(candidate);
        // Any single violation rejects the whole payload; every violation is logged, nothing is
        // saved, and the sender gets no sync reply.
        if (!violations.isEmpty()) {
            for (FlightPotionConfigValidator.Violation violation : violations) {
                LOGGER.warn("Rejected ConfigApplyPayload field '{}': {}",
                        violation.fieldName(), violation.message());
            }
            return;
        }

        // Saved before being installed; the reply passes true as the operator flag because the
        // check above has already passed.
        FlightPotionConfig.save(candidate);
        setConfig(candidate);
        ServerPlayNetworking.send(context.player(),
                ConfigSyncPayload.forRecipient(candidate, true));
    }

    public static FlightPotionConfig getConfig() {
        return currentConfig;
    }

    public static void setConfig(FlightPotionConfig config) {
        currentConfig = config;
    }

    /**
     * For example, id("animated") gives the identifier flight-potion:animated.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
