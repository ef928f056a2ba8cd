/*
 * Server-to-client snapshot built for each recipient by forRecipient. The config values are
 * included only when the viewer is an operator or the config allows non-op read-only viewing. Both
 * flags are sent even when the values are left out.
 */
package com.zalberia.flightpotion.network;

import com.zalberia.flightpotion.FlightPotion;
import com.zalberia.flightpotion.config.FlightPotionConfig;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server → client. Carries the current config values only when the recipient is allowed to see
 * them (always for operators; only when explicitly allowed for everyone else).
 */
public record ConfigSyncPayload(
        int version,
        Optional<ServerAuthoritativeConfigValues> serverValues,
        boolean viewerIsOp,
        boolean allowNonOpReadOnlyView
) implements CustomPacketPayload {
    public static final int VERSION = 1;
    public static final CustomPacketPayload.Type<ConfigSyncPayload> TYPE = new CustomPacketPayload.Type<>(FlightPotion.id("config_sync"));
    /**
     * The optional values are encoded as a presence boolean, followed by the values only when they
     * are present, so an empty Optional costs a single byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigSyncPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ConfigSyncPayload::version,
            ByteBufCodecs.optional(ServerAuthoritativeConfigValues.CODEC), ConfigSyncPayload::serverValues,
            ByteBufCodecs.BOOL, ConfigSyncPayload::viewerIsOp,
            ByteBufCodecs.BOOL, ConfigSyncPayload::allowNonOpReadOnlyView,
            ConfigSyncPayload::new
    );

    public static ConfigSyncPayload forRecipient(FlightPotionConfig config, boolean viewerIsOp) {
        // Example: a non-op viewer with allowNonOpReadOnlyView false gets Optional.empty(), while
        // an op gets the values whether or not that flag is set.
        Optional<ServerAuthoritativeConfigValues> values = (viewerIsOp || config.allowNonOpReadOnlyView)
                ? Optional.of(ServerAuthoritativeConfigValues.from(config))
                : Optional.empty();
        // The read-only flag is copied from the config in every case, including when the values
        // are withheld.
        return new ConfigSyncPayload(VERSION, values, viewerIsOp, config.allowNonOpReadOnlyView);
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
