/*
 * Builds the server command /flightpotion-admin, usable only by sources that pass the game-master
 * permission check. The gui subcommand asks the calling player's client to open the config screen
 * on its admin tab, and each config subcommand sets one config field. Setting a field copies the
 * current config from the supplier, applies the change, validates the whole copy, and only on
 * success saves it, installs it through FlightPotion.setConfig and, for a player source, sends
 * that player a fresh sync. On failure each violation is reported to the source and the live
 * config stays as it was.
 */
package com.zalberia.flightpotion;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.zalberia.flightpotion.config.FlightPotionConfig;
import com.zalberia.flightpotion.config.FlightPotionConfigValidator;
import com.zalberia.flightpotion.network.ConfigSyncPayload;
import com.zalberia.flightpotion.network.OpenConfigScreenPayload;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionCheck;

public final class FlightPotionAdminCommands {
    /**
     * Returns the same game-master level that FlightPotion checks for config payloads, so command
     * access and payload access follow one rule.
     */
    private static PermissionCheck adminPermission() {
        return Commands.LEVEL_GAMEMASTERS;
    }

    private FlightPotionAdminCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher,
                                Supplier<FlightPotionConfig> configSupplier) {
        // The requirement sits on the root node, so Brigadier hides and refuses every subcommand
        // to a source that fails isOperator.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands
                .literal("flightpotion-admin")
                .requires(FlightPotionAdminCommands::isOperator)
                .then(Commands.literal("gui")
                        .executes(FlightPotionAdminCommands::executeGui))
                .then(buildConfigNode(configSupplier));

        dispatcher.register(root);
    }

    private static boolean isOperator(CommandSourceStack source) {
        // A permission check that throws is logged and treated as denial, so the command stays
        // unavailable instead of failing.
        try {
            return adminPermission().check(source.permissions());
        } catch (Exception exception) {
            FlightPotion.LOGGER.warn("Permission check for '/flightpotion-admin' threw; denying access.", exception);
            return false;
        }
    }

    /**
     * Each child is named after the config field it writes through its setter lambda; for example,
     * "/flightpotion-admin config baseDurationTicks 600" sets baseDurationTicks to 600.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildConfigNode(
            Supplier<FlightPotionConfig> configSupplier) {
        LiteralArgumentBuilder<CommandSourceStack> config = Commands.literal("config");

        config.then(intFieldNode("baseDurationTicks", configSupplier,
                (candidate, value) -> candidate.baseDurationTicks = value));
        config.then(intFieldNode("extendedDurationTicks", configSupplier,
                (candidate, value) -> candidate.extendedDurationTicks = value));
        config.then(intFieldNode("amplifiedDurationTicks", configSupplier,
                (candidate, value) -> candidate.amplifiedDurationTicks = value));
        config.then(intFieldNode("extendedAmplifiedDurationTicks", configSupplier,
                (candidate, value) -> candidate.extendedAmplifiedDurationTicks = value));
        config.then(intFieldNode("unknownPotionJumpHeightBlocks", configSupplier,
                (candidate, value) -> candidate.unknownPotionJumpHeightBlocks = value));
        config.then(intFieldNode("softLandingDurationTicks", configSupplier,
                (candidate, value) -> candidate.softLandingDurationTicks = value));
        config.then(stringFieldNode("directIngredientItemId", configSupplier,
                (candidate, value) -> candidate.directIngredientItemId = value));
        config.then(boolFieldNode("allowNonOpReadOnlyView", configSupplier,
                (candidate, value) -> candidate.allowNonOpReadOnlyView = value));

        return config;
    }

    private static LiteralArgumentBuilder<CommandSourceStack> intFieldNode(
            String fieldName,
            Supplier<FlightPotionConfig> configSupplier,
            BiConsumer<FlightPotionConfig, Integer> setter) {
        // IntegerArgumentType.integer(1) makes Brigadier reject values below 1, such as 0, while
        // parsing, before applyField runs; any other limits are left to the validator.
        return Commands.literal(fieldName)
                .then(Commands.argument("value", IntegerArgumentType.integer(1))
                        .executes(context -> applyField(context, configSupplier, fieldName,
                                candidate -> setter.accept(candidate,
                                        IntegerArgumentType.getInteger(context, "value")))));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> stringFieldNode(
            String fieldName,
            Supplier<FlightPotionConfig> configSupplier,
            BiConsumer<FlightPotionConfig, String> setter) {
        // StringArgumentType.string() accepts a single unquoted word or a quoted string; an
        // unquoted word cannot contain ':', so a namespaced value such as "minecraft:feather" has
        // to be typed in quotes.
        return Commands.literal(fieldName)
                .then(Commands.argument("value", StringArgumentType.string())
                        .executes(context -> applyField(context, configSupplier, fieldName,
                                candidate -> setter.accept(candidate,
                                        StringArgumentType.getString(context, "value")))));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> boolFieldNode(
            String fieldName,
            Supplier<FlightPotionConfig> configSupplier,
            BiConsumer<FlightPotionConfig, Boolean> setter) {
        // BoolArgumentType.bool() accepts only true or false.
        return Commands.literal(fieldName)
                .then(Commands.argument("value", BoolArgumentType.bool())
                        .executes(context -> applyField(context, configSupplier, fieldName,
                                candidate -> setter.accept(candidate,
                                        BoolArgumentType.getBool(context, "value")))));
    }

    /**
     * Returns 1 when the change is saved and 0 when validation rejects it, which Brigadier reports
     * as the command's result.
     */
    private static int applyField(CommandContext<CommandSourceStack> context,
                                  Supplier<FlightPotionConfig> configSupplier,
                                  String fieldName,
                                  Consumer<FlightPotionConfig> mutation) {
        // The mutation runs on a copy, so a change that fails validation never touches the live
        // config.
        FlightPotionConfig candidate = configSupplier.get().copy();
        mutation.accept(candidate);

        // The whole candidate is validated, so a reported violation may name a field other than
        // the one being set.
        List<FlightPotionConfigValidator.Violation> violations = FlightPotionConfigValidator.validate(candidate);
        if (!violations.isEmpty()) {
            for (FlightPotionConfigValidator.Violation violation : violations) {
                context.getSource().sendFailure(
                        Component.literal(violation.fieldName() + ": " + violation.message()));
            }
            return 0;
        }

        // Saved to disk before being installed, the same order FlightPotion uses for config
        // payloads.
        FlightPotionConfig.save(candidate);
        FlightPotion.setConfig(candidate);

        // The true flag also sends the confirmation to other operators and the server log, as
        // vanilla commands do.
        context.getSource().sendSuccess(
                () -> Component.translatable("commands.flightpotion-admin.config.set", fieldName),
                true);

        // Only a player source gets the new sync; the console, command blocks and other connected
        // players receive nothing here.
        if (context.getSource().isPlayer()) {
            ServerPlayer player = context.getSource().getPlayer();
            // The sender's permission is checked again to pick the operator flag for its sync.
            boolean viewerIsOp = adminPermission().check(player.permissions());
            ServerPlayNetworking.send(player,
                    ConfigSyncPayload.forRecipient(candidate, viewerIsOp));
        }
        return 1;
    }

    private static int executeGui(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // A screen can only open on a player's client, so console and other non-player sources get
        // a translated failure and a result of 0.
        if (!source.isPlayer()) {
            source.sendFailure(Component.translatable("commands.flightpotion-admin.gui.requires_player"));
            return 0;
        }
        ServerPlayer player = source.getPlayer();
        // Sends the payload's own VERSION constant together with the ADMIN tab; the client
        // receiver opens the screen on payload.tab().
        ServerPlayNetworking.send(player, new OpenConfigScreenPayload(
                OpenConfigScreenPayload.VERSION, OpenConfigScreenPayload.Tab.ADMIN));
        return 1;
    }
}
