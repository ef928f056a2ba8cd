/*
 * Checks a config candidate field by field and returns one Violation per failing field, without
 * changing the candidate or touching disk; an empty list means it is valid. The five tick
 * durations and the jump height must each be at least 1, and the ingredient id must not be null.
 * The loader resets each reported field to its default by looking up the violation's fieldName.
 */
package com.zalberia.flightpotion.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Pure validation of a {@link FlightPotionConfig} candidate, independent of
 * disk I/O.
 */
public final class FlightPotionConfigValidator {

    private static final int MIN_TICKS = 1;
    private static final int MIN_JUMP_HEIGHT_BLOCKS = 1;

    private FlightPotionConfigValidator() {
    }

    /**
     * fieldName must equal the exact key that FlightPotionConfig.resetField switches on; a name it
     * doesn't match is only logged there, not reset.
     */
    public record Violation(String fieldName, String message) {
    }

    /**
     * Violations come in a fixed order: durations, then jump height, then ingredient id. Each
     * field is checked once, so it appears at most once.
     */
    public static List<Violation> validate(FlightPotionConfig candidate) {
        List<Violation> violations = new ArrayList<>();

        validateMinTicks(violations, "baseDurationTicks", candidate.baseDurationTicks);
        validateMinTicks(violations, "extendedDurationTicks", candidate.extendedDurationTicks);
        validateMinTicks(violations, "amplifiedDurationTicks", candidate.amplifiedDurationTicks);
        validateMinTicks(
            violations,
            "extendedAmplifiedDurationTicks",
            candidate.extendedAmplifiedDurationTicks
        );
        validateMinTicks(violations, "softLandingDurationTicks", candidate.softLandingDurationTicks);

        if (candidate.unknownPotionJumpHeightBlocks < MIN_JUMP_HEIGHT_BLOCKS) {
            violations.add(new Violation(
                "unknownPotionJumpHeightBlocks",
                "must be at least " + MIN_JUMP_HEIGHT_BLOCKS + " block(s); was "
                    + candidate.unknownPotionJumpHeightBlocks + "."));
        }

        // NOTE: directIngredientItemId is a free-form string — the validator
        // only rejects nulls and does not check whether the item id resolves
        // to a real registered item.
        if (candidate.directIngredientItemId == null) {
            violations.add(new Violation(
                "directIngredientItemId",
                "must not be null (use an empty string to disable the shortcut recipe); was null."));
        }

        return violations;
    }

    private static void validateMinTicks(List<Violation> violations, String fieldName, int value) {
        // A value of 0 or any negative number fails, giving for example "must be at least 1
        // tick(s); was 0."
        if (value < MIN_TICKS) {
            violations.add(new Violation(
                fieldName,
                "must be at least " + MIN_TICKS + " tick(s); was " + value + "."));
        }
    }
}
