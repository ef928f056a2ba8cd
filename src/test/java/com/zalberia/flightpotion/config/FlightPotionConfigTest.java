/*
 * Tests FlightPotionConfig.loadFrom against a temporary directory for a missing file, a file with
 * invalid and absent fields, and malformed JSON. It also covers FlightPotionConfigValidator's
 * rules that every int field must be at least 1 and the ingredient id must not be null.
 */
package com.zalberia.flightpotion.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlightPotionConfigTest {
    /**
     * JUnit supplies a fresh empty directory for each test.
     */
    @TempDir
    Path dir;

    @Test
    void absentFileGivesDefaultsAndIsWritten() throws IOException {
        // The file does not exist yet; loading returns defaults and writes them out.
        Path file = dir.resolve("flight-potion.json");
        FlightPotionConfig config = FlightPotionConfig.loadFrom(file);
        assertEquals(14400, config.baseDurationTicks);
        assertEquals(14400, JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                .get("baseDurationTicks").getAsInt());
    }

    @Test
    void badFieldIsResetToItsDefaultAndTheFileRewritten() throws IOException {
        Path file = dir.resolve("flight-potion.json");
        // 0 breaks the minimum, 40 is valid and the null ingredient is invalid, while every other
        // field is absent.
        Files.writeString(file, "{\"baseDurationTicks\": 0, \"softLandingDurationTicks\": 40,"
                + " \"directIngredientItemId\": null}");
        FlightPotionConfig config = FlightPotionConfig.loadFrom(file);
        // Only the bad fields are reset; the valid 40 is kept.
        assertEquals(14400, config.baseDurationTicks);
        assertEquals(40, config.softLandingDurationTicks);
        assertEquals("", config.directIngredientItemId);
        JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(14400, written.get("baseDurationTicks").getAsInt());
        // A field missing from the input is filled with its default in the rewrite, so the
        // rewritten file is complete.
        assertEquals(36000, written.get("extendedDurationTicks").getAsInt());
    }

    @Test
    void brokenJsonGivesDefaults() throws IOException {
        Path file = dir.resolve("flight-potion.json");
        // Truncated JSON cannot be parsed, and loading falls back to defaults instead of throwing.
        Files.writeString(file, "{\"baseDurationTicks\": ");
        assertEquals(14400, FlightPotionConfig.loadFrom(file).baseDurationTicks);
    }

    @Test
    void validatorNamesEachNumberBelowOneAndANullIngredient() throws IllegalAccessException {
        FlightPotionConfig smallest = new FlightPotionConfig();
        // Every public int field is set to 1, the smallest valid value, so the baseline has no
        // violations.
        for (Field field : FlightPotionConfig.class.getFields()) {
            if (field.getType() == int.class) {
                field.setInt(smallest, 1);
            }
        }
        assertTrue(FlightPotionConfigValidator.validate(smallest).isEmpty());
        // Each int field in turn is set to 0 on a copy, and exactly one violation naming that
        // field must come back. This shows that every field is checked and that one bad value does
        // not report the others.
        for (Field field : FlightPotionConfig.class.getFields()) {
            if (field.getType() == int.class) {
                FlightPotionConfig candidate = smallest.copy();
                field.setInt(candidate, 0);
                assertEquals(List.of(field.getName()), FlightPotionConfigValidator.validate(candidate).stream()
                        .map(FlightPotionConfigValidator.Violation::fieldName).toList());
            }
        }
        smallest.directIngredientItemId = null;
        // get(0) works because all the ints are still 1, so the null id is the only violation.
        assertEquals("directIngredientItemId", FlightPotionConfigValidator.validate(smallest).get(0).fieldName());
    }
}
