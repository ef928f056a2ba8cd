// Stand-in for Minecraft's DataComponents (the game is not served here).
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;

public final class DataComponents {
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>();

    private DataComponents() {
    }
}
