/*
 * Network form of the server-authoritative config. from copies seven fields out of a
 * FlightPotionConfig, the codec carries them across the wire, and applyTo writes them back into a
 * config object. Calling from and then applyTo therefore reproduces those seven fields and touches
 * nothing else.
 */
package com.zalberia.flightpotion.network;

import com.zalberia.flightpotion.config.FlightPotionConfig;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The server-authoritative part of the config, as sent over the network.
 */
public record ServerAuthoritativeConfigValues(
        int baseDurationTicks,
        int extendedDurationTicks,
        int amplifiedDurationTicks,
        int extendedAmplifiedDurationTicks,
        String directIngredientItemId,
        int unknownPotionJumpHeightBlocks,
        int softLandingDurationTicks
) {
    /**
     * Typed on plain ByteBuf so it can be nested inside the RegistryFriendlyByteBuf payload
     * codecs. The seven entries are written and read in declaration order: six as VAR_INT and the
     * item id as a UTF-8 string.
     */
    public static final StreamCodec<ByteBuf, ServerAuthoritativeConfigValues> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ServerAuthoritativeConfigValues::baseDurationTicks,
            ByteBufCodecs.VAR_INT, ServerAuthoritativeConfigValues::extendedDurationTicks,
            ByteBufCodecs.VAR_INT, ServerAuthoritativeConfigValues::amplifiedDurationTicks,
            ByteBufCodecs.VAR_INT, ServerAuthoritativeConfigValues::extendedAmplifiedDurationTicks,
            ByteBufCodecs.STRING_UTF8, ServerAuthoritativeConfigValues::directIngredientItemId,
            ByteBufCodecs.VAR_INT, ServerAuthoritativeConfigValues::unknownPotionJumpHeightBlocks,
            ByteBufCodecs.VAR_INT, ServerAuthoritativeConfigValues::softLandingDurationTicks,
            ServerAuthoritativeConfigValues::new
    );

    public static ServerAuthoritativeConfigValues from(FlightPotionConfig config) {
        return new ServerAuthoritativeConfigValues(
                config.baseDurationTicks,
                config.extendedDurationTicks,
                config.amplifiedDurationTicks,
                config.extendedAmplifiedDurationTicks,
                config.directIngredientItemId,
                config.unknownPotionJumpHeightBlocks,
                config.softLandingDurationTicks
        );
    }

    /**
     * Overwrites the seven matching fields of the given config in place, copying values exactly as
     * received. Other fields of that config, such as allowNonOpReadOnlyView, keep their current
     * values.
     */
    public void applyTo(FlightPotionConfig candidate) {
        candidate.baseDurationTicks = baseDurationTicks;
        candidate.extendedDurationTicks = extendedDurationTicks;
        candidate.amplifiedDurationTicks = amplifiedDurationTicks;
        candidate.extendedAmplifiedDurationTicks = extendedAmplifiedDurationTicks;
        candidate.directIngredientItemId = directIngredientItemId;
        candidate.unknownPotionJumpHeightBlocks = unknownPotionJumpHeightBlocks;
        candidate.softLandingDurationTicks = softLandingDurationTicks;
    }
}
