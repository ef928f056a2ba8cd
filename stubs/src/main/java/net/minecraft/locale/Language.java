// Stand-in for Minecraft's Language (the game is not served here): the en_us translations the game loaded.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.loader.api.FabricLoader;

public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    private Language() {
    }

    public static void load(String resource) {
        FabricLoader.readJson(resource).entrySet()
                .forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
    }

    /**
     * Static here, where the game reads it from Language.getInstance(); in both an unknown key
     * comes back as itself.
     */
    public static String getOrDefault(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}
