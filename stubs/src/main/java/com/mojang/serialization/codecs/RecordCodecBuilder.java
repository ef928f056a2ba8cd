// Stand-in for DataFixerUpper's RecordCodecBuilder (not served here): the one-field form the mod uses.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    public RecordCodecBuilder(MapCodec<F> field) {
        this.field = field;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).field;
    }

    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> first) {
            return new P1<>(first.field);
        }
    }

    /**
     * Holds a single field, where DataFixerUpper groups up to sixteen.
     */
    public record P1<O, F1>(MapCodec<F1> first) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return new RecordCodecBuilder<>(object -> constructor.apply(first.decode(object)));
        }
    }
}
