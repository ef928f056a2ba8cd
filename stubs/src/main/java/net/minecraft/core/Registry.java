// Stand-in for Minecraft's Registry (the game is not served here): holds values by id, refuses a duplicate key.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Nothing here freezes the registry, so values can be added at any time, whereas Minecraft
     * refuses additions to a frozen registry.
     */
    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        Holder.Reference<T> reference = new Holder.Reference<>(key, value);
        if (registry.byId.putIfAbsent(key.identifier(), reference) != null) {
            throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
        }
        return reference;
    }

    public static <T> Holder.Reference<T> register(Registry<T> registry, String path, T value) {
        return registerForHolder(registry, ResourceKey.create(registry.key, Identifier.withDefaultNamespace(path)), value);
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }
}
