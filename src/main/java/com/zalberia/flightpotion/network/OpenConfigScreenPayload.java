/*
 * Tells the client which config screen tab to open, carrying a version and the tab encoded as its
 * enum ordinal.
 */
package com.zalberia.flightpotion.network;

import com.zalberia.flightpotion.FlightPotion;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Asks the client to open the config screen on the given tab.
 */
public record OpenConfigScreenPayload(int version, OpenConfigScreenPayload.Tab tab) implements CustomPacketPayload {
    public static final int VERSION = 1;
    public static final CustomPacketPayload.Type<OpenConfigScreenPayload> TYPE = new CustomPacketPayload.Type<>(FlightPotion.id("open_config_screen"));
    /**
     * Tab travels as its ordinal, so reordering or inserting constants changes what existing
     * numbers mean. A decoded value outside 0..1 makes the values() index throw.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenConfigScreenPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, OpenConfigScreenPayload::version,
            ByteBufCodecs.VAR_INT.map(ordinal -> Tab.values()[ordinal], Tab::ordinal), OpenConfigScreenPayload::tab,
            OpenConfigScreenPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * On the wire, CLIENT is ordinal 0 and ADMIN is ordinal 1.
     */
    public enum Tab {
        CLIENT,
        ADMIN
    }
}
