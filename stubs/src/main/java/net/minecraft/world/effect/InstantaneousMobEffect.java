// Stand-in for Minecraft's InstantaneousMobEffect (the game is not served here).
package net.minecraft.world.effect;

public class InstantaneousMobEffect extends MobEffect {
    public InstantaneousMobEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean isInstantenous() {
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration >= 1;
    }
}
