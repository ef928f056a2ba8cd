// Stand-in for Minecraft's LivingEntity (the game is not served here): health and the effect lifecycle, with
// Fabric API's FabricMobEffect start and removal calls.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.effect.FabricMobEffect;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Health only drops, and hurt always returns true, with no armour, invulnerability or death
 * handling as in Minecraft. addEffect replaces an existing instance of the same effect outright
 * and always returns true, where Minecraft merges the two and can refuse.
 */
public class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health = 20.0F;

    public float getHealth() {
        return health;
    }

    public boolean hurt(DamageSource source, float amount) {
        health = Math.max(0.0F, health - amount);
        return true;
    }

    @Override
    public double getGravity() {
        return 0.08;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public boolean addEffect(MobEffectInstance instance) {
        if (activeEffects.put(instance.getEffect(), instance) == null
                && instance.getEffect().value() instanceof FabricMobEffect fabricEffect) {
            fabricEffect.onEffectStarted(instance, this);
        }
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) {
            onEffectRemoved(removed);
        }
        return removed != null;
    }

    private void onEffectRemoved(MobEffectInstance instance) {
        if (instance.getEffect().value() instanceof FabricMobEffect fabricEffect) {
            fabricEffect.onEffectRemoved(instance, this);
        }
    }

    /** Host: one game tick of the active effects; an effect whose time is up is removed. */
    public void tick() {
        for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
            if (!instance.tick(this)) {
                activeEffects.remove(instance.getEffect());
                onEffectRemoved(instance);
            }
        }
    }
}
