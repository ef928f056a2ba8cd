// Stand-in for Minecraft's PotionContents (the game is not served here).
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public record PotionContents(Optional<Holder<Potion>> potion) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty());

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion));
    }

    public List<MobEffectInstance> getAllEffects() {
        return potion.map(holder -> holder.value().getEffects()).orElse(List.of());
    }

    /** The blend of the visible effects' colours, weighted by amplifier, or the given colour without any. */
    public int getColorOr(int defaultColor) {
        int red = 0;
        int green = 0;
        int blue = 0;
        int weight = 0;
        for (MobEffectInstance instance : getAllEffects()) {
            if (instance.isVisible()) {
                int color = instance.getEffect().value().getColor();
                int amplifierWeight = instance.getAmplifier() + 1;
                red += amplifierWeight * (color >> 16 & 0xFF);
                green += amplifierWeight * (color >> 8 & 0xFF);
                blue += amplifierWeight * (color & 0xFF);
                weight += amplifierWeight;
            }
        }
        return weight == 0 ? defaultColor : 0xFF000000 | red / weight << 16 | green / weight << 8 | blue / weight;
    }

    /** Host: drinking it: instant effects apply at once, the others are added to the entity. */
    public void applyToLivingEntity(LivingEntity entity) {
        for (MobEffectInstance instance : getAllEffects()) {
            MobEffect effect = instance.getEffect().value();
            if (effect.isInstantenous()) {
                effect.applyInstantaneousEffect(entity.level(), entity, entity, entity, instance.getAmplifier(), 1.0);
            } else {
                entity.addEffect(new MobEffectInstance(instance));
            }
        }
    }
}
