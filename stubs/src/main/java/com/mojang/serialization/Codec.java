// Stand-in for DataFixerUpper's Codec (not served here): decoding from Gson's JSON tree only.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    Codec<Integer> INT = JsonElement::getAsInt;

    /** Host: the value this JSON holds. */
    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return object -> {
            if (!object.has(name)) {
                throw new IllegalArgumentException("No key " + name + " in " + object);
            }
            return decode(object.get(name));
        };
    }
}
