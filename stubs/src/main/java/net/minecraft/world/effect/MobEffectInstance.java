// Stand-in for Minecraft's MobEffectInstance (the game is not served here).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier,
                             boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean is(Holder<MobEffect> effect) {
        return this.effect.equals(effect);
    }

    /** Host: one tick on the entity: the effect's tick where it asks for one, then the countdown; false once over. */
    public boolean tick(LivingEntity entity) {
        // A duration of -1, which Minecraft treats as infinite, ends at once here because only
        // positive durations count down.
        if (duration > 0) {
            if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier)
                    && !effect.value().applyEffectTick(entity.level(), entity, amplifier)) {
                return false;
            }
            duration--;
        }
        return duration > 0;
    }
}
