// Stand-in for DataFixerUpper's MapCodec (not served here): decoding from a Gson JSON object only.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public interface MapCodec<A> {
    /** Host: the value this JSON object holds. */
    A decode(JsonObject object);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this);
    }
}
