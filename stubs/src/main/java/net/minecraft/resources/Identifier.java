// Stand-in for Minecraft's Identifier (the game is not served here): a validated namespace:path pair.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static final String DEFAULT_NAMESPACE = "minecraft";

    public Identifier {
        if (!isValid(namespace, false) || !isValid(path, true)) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
        }
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier(DEFAULT_NAMESPACE, path);
    }

    public static Identifier tryParse(String location) {
        int colon = location.indexOf(':');
        String namespace = colon > 0 ? location.substring(0, colon) : DEFAULT_NAMESPACE;
        String path = location.substring(colon + 1);
        return isValid(namespace, false) && isValid(path, true) ? new Identifier(namespace, path) : null;
    }

    private static boolean isValid(String part, boolean slashAllowed) {
        return part.chars().allMatch(c -> c >= 'a' && c <= 'z' || c >= '0' && c <= '9'
                || c == '_' || c == '.' || c == '-' || slashAllowed && c == '/');
    }

    /**
     * Only getPath is offered; the game's Identifier also has getNamespace, so code here must read
     * the namespace through the record accessor namespace().
     */
    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
