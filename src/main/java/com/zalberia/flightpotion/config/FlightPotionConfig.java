package com.zalberia.flightpotion.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.zalberia.flightpotion.FlightPotion;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Plain JSON-serializable config record for all server-configurable tunables.
 *
 * Field names are the exact JSON keys.
 */
public final class FlightPotionConfig {

    /**
     * Pretty printing keeps the written-back file readable for hand edits.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * These initializers serve as both the first-run values and the reset values, because
     * resetField copies them from a fresh instance.
     */
    public int baseDurationTicks = 14400;
    public int extendedDurationTicks = 36000;
    public int amplifiedDurationTicks = 7200;
    public int extendedAmplifiedDurationTicks = 18000;
    public String directIngredientItemId = "";
    public int unknownPotionJumpHeightBlocks = 50;
    public int softLandingDurationTicks = 1200;
    /**
     * This field has no validation and no case in resetField, so it is never reset.
     */
    public boolean allowNonOpReadOnlyView = true;

    /**
     * Loads {@code flight-potion.json} from the Fabric config directory.
     * Returns defaults if the file does not exist. On unreadable or invalid
     * JSON, logs a warning and returns defaults rather than crashing the
     * server. Any individual out-of-bounds field is reset to its default
     * (logged as a warning).
     *
     * The file is written back after this validation + reset step, so a
     * hand-edited invalid file is normalized on load.
     */
    public static FlightPotionConfig load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("flight-potion.json");
        return loadFrom(path);
    }

    /**
     * Core of {@link #load()} taking an explicit path.
     */
    static FlightPotionConfig loadFrom(Path path) {
        // A missing file, an empty file (Gson returns null), or a read or parse failure all yield
        // defaults.
        FlightPotionConfig config = readOrCreateDefault(path);
        resetViolatedFieldsToDefaults(config);
        // NOTE: Always write back (even if nothing was changed) so the on-disk
        // file is normalized/complete — covers a partially-edited JSON whose
        // missing fields keep the defaults above.
        writeQuietly(path, config);
        return config;
    }

    public static void save(FlightPotionConfig config) {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("flight-potion.json");
        writeQuietly(path, config);
    }

    /**
     * This is a field-by-field copy, so a new field must be added here, in resetField and in the
     * validator, or it is dropped or never reset.
     */
    public FlightPotionConfig copy() {
        FlightPotionConfig copy = new FlightPotionConfig();
        copy.baseDurationTicks = baseDurationTicks;
        copy.extendedDurationTicks = extendedDurationTicks;
        copy.amplifiedDurationTicks = amplifiedDurationTicks;
        copy.extendedAmplifiedDurationTicks = extendedAmplifiedDurationTicks;
        copy.directIngredientItemId = directIngredientItemId;
        copy.unknownPotionJumpHeightBlocks = unknownPotionJumpHeightBlocks;
        copy.softLandingDurationTicks = softLandingDurationTicks;
        copy.allowNonOpReadOnlyView = allowNonOpReadOnlyView;
        return copy;
    }

    private static FlightPotionConfig readOrCreateDefault(Path path) {
        if (!Files.exists(path)) {
            return new FlightPotionConfig();
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            // Gson builds the object through the no-arg constructor, so keys absent from the JSON
            // keep their initializer values. Unknown keys are ignored.
            FlightPotionConfig loaded = GSON.fromJson(reader, FlightPotionConfig.class);
            return loaded != null ? loaded : new FlightPotionConfig();
        } catch (IOException | JsonSyntaxException e) {
            FlightPotion.LOGGER.warn("Failed to read flight-potion.json; using defaults.", e);
            return new FlightPotionConfig();
        }
    }

    /**
     * Write failures are only logged. Callers keep the in-memory config, so an unwritable
     * directory does not stop loading.
     */
    private static void writeQuietly(Path path, FlightPotionConfig config) {
        try {
            // getParent is null for a bare file name, and there is no directory to create then.
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            // newBufferedWriter truncates any existing file before writing.
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            FlightPotion.LOGGER.warn("Failed to write flight-potion.json.", e);
        }
    }

    private static void resetViolatedFieldsToDefaults(FlightPotionConfig config) {
        // NOTE: GSON can leave a field as null if the JSON value is null —
        // normalize a null ingredient field to the default first.
        if (config.directIngredientItemId == null) {
            // Normalizing null here replaces it silently, without the violation warning it would
            // otherwise produce.
            config.directIngredientItemId = "";
        }

        List<FlightPotionConfigValidator.Violation> violations =
            FlightPotionConfigValidator.validate(config);
        if (violations.isEmpty()) {
            return;
        }

        FlightPotionConfig defaults = new FlightPotionConfig();
        // Only the reported fields are reset. Valid fields keep their loaded values.
        for (FlightPotionConfigValidator.Violation violation : violations) {
            FlightPotion.LOGGER.warn(
                "flight-potion.json field '{}' is invalid ({}); resetting to default.",
                violation.fieldName(), violation.message());
            resetField(config, defaults, violation.fieldName());
        }
    }

    private static void resetField(
        FlightPotionConfig config,
        FlightPotionConfig defaults,
        String fieldName
    ) {
        switch (fieldName) {
            case "baseDurationTicks" -> config.baseDurationTicks = defaults.baseDurationTicks;
            case "extendedDurationTicks" -> config.extendedDurationTicks = defaults.extendedDurationTicks;
            case "amplifiedDurationTicks" -> config.amplifiedDurationTicks = defaults.amplifiedDurationTicks;
            case "extendedAmplifiedDurationTicks" -> config.extendedAmplifiedDurationTicks = defaults.extendedAmplifiedDurationTicks;
            case "directIngredientItemId" -> config.directIngredientItemId = defaults.directIngredientItemId;
            case "unknownPotionJumpHeightBlocks" -> config.unknownPotionJumpHeightBlocks = defaults.unknownPotionJumpHeightBlocks;
            case "softLandingDurationTicks" -> config.softLandingDurationTicks = defaults.softLandingDurationTicks;
            // The case labels must match the validator's Violation field names exactly, or the bad
            // value stays in place.
            default -> FlightPotion.LOGGER.warn(
                "Unknown flight-potion.json field '{}' in violation list; ignoring.", fieldName);
        }
    }
}
