// Stand-in for Minecraft's MobEffectCategory (the game is not served here).
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL
}
