// Stand-in for Minecraft's Items (the game is not served here): the items the mod names, registered.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Items {
    public static final Item PHANTOM_MEMBRANE = register("phantom_membrane");
    public static final Item RABBIT_FOOT = register("rabbit_foot");
    public static final Item REDSTONE = register("redstone");
    public static final Item GLOWSTONE_DUST = register("glowstone_dust");
    public static final Item FEATHER = register("feather");
    public static final Item POTION = register("potion");

    private Items() {
    }

    private static Item register(String path) {
        return Registry.register(BuiltInRegistries.ITEM, path, new Item()).value();
    }
}
