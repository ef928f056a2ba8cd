// Stand-in for Minecraft's MobEffects (the game is not served here): the effects of the potions the mod names.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class MobEffects {
    public static final Holder<MobEffect> JUMP_BOOST = register("jump_boost", 0xFDFF84);
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling", 0xF3CFB9);

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String path, int color) {
        return Registry.register(BuiltInRegistries.MOB_EFFECT, path, new MobEffect(MobEffectCategory.BENEFICIAL, color));
    }
}
