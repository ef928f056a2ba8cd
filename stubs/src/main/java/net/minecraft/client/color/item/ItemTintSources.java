// Stand-in for Minecraft's ItemTintSources (the game is not served here). ID_MAPPER is private in the game;
// here it is public so that the stand-in accessor agent can read it from the mod's accessor.
package net.minecraft.client.color.item;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ExtraCodecs;

public final class ItemTintSources {
    public static final ExtraCodecs.LateBoundIdMapper<Identifier, MapCodec<? extends ItemTintSource>> ID_MAPPER =
            new ExtraCodecs.LateBoundIdMapper<>();

    private ItemTintSources() {
    }

    /** Host: the tint source of an item model's tint entry, decoded with the codec its "type" names. */
    public static ItemTintSource decode(JsonObject tint) {
        Identifier type = Identifier.tryParse(tint.get("type").getAsString());
        MapCodec<? extends ItemTintSource> codec = ID_MAPPER.get(type);
        if (codec == null) {
            throw new IllegalArgumentException("Unknown tint source type: " + type);
        }
        return codec.decode(tint);
    }
}
