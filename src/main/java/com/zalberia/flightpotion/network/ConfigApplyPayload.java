/*
 * Packet body that bundles a protocol version, the seven server-authoritative config values and
 * the non-op read-only flag. The codec writes them in that order as a VAR_INT, the nested values
 * codec and a boolean, then rebuilds the record through its constructor.
 */
package com.zalberia.flightpotion.network;

import com.zalberia.flightpotion.FlightPotion;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Carries edited server-authoritative config values to be applied.
 */
public record ConfigApplyPayload(
        int version,
        ServerAuthoritativeConfigValues values,
        boolean allowNonOpReadOnlyView
) implements CustomPacketPayload {
    public static final int VERSION = 1;
    public static final CustomPacketPayload.Type<ConfigApplyPayload> TYPE = new CustomPacketPayload.Type<>(FlightPotion.id("config_apply"));
    /**
     * The field order here is the wire order, so sender and receiver must share it or every later
     * field is misread.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigApplyPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ConfigApplyPayload::version,
            ServerAuthoritativeConfigValues.CODEC, ConfigApplyPayload::values,
            ByteBufCodecs.BOOL, ConfigApplyPayload::allowNonOpReadOnlyView,
            ConfigApplyPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
