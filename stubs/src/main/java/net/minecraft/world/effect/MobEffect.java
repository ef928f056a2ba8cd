// Stand-in for Minecraft's MobEffect (the game is not served here).
package net.minecraft.world.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final int color;

    /**
     * The category argument is dropped in this stub, whereas the game's MobEffect keeps it and
     * returns it from getCategory.
     */
    protected MobEffect(MobEffectCategory category, int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        return true;
    }

    public void applyInstantaneousEffect(ServerLevel level, Entity source, Entity indirectSource,
                                         LivingEntity entity, int amplifier, double effectValue) {
        applyEffectTick(level, entity, amplifier);
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    public boolean isInstantenous() {
        return false;
    }
}
