// Stand-in for Fabric API's FabricMobEffect (not served here); LivingEntity calls these.
package net.fabricmc.fabric.api.entity.event.v1.effect;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public interface FabricMobEffect {
    default void onEffectStarted(MobEffectInstance instance, LivingEntity entity) {
    }

    default void onEffectRemoved(MobEffectInstance instance, LivingEntity entity) {
    }
}
