// Stand-in for Minecraft's ExtraCodecs (the game is not served here): LateBoundIdMapper only.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public final class ExtraCodecs {
    private ExtraCodecs() {
    }

    public static final class LateBoundIdMapper<I, V> {
        private final Map<I, V> idToValue = new HashMap<>();

        public LateBoundIdMapper<I, V> put(I id, V value) {
            // A plain map lets one value sit under two ids; Minecraft's bimap rejects that.
            idToValue.put(id, value);
            return this;
        }

        public V get(I id) {
            return idToValue.get(id);
        }
    }
}
