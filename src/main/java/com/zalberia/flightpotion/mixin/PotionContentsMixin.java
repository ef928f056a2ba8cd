package com.zalberia.flightpotion.mixin;

import com.zalberia.flightpotion.registry.ModStatusEffects;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.PotionContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When {@link ModStatusEffects#SKYWARD_LAUNCH} is among a potion's effects,
 * hide the normal effect tooltip lines and show a single "???" line
 * instead. Cancels at HEAD only when it matches, so every other potion's
 * tooltip is untouched.
 */
@Mixin(PotionContents.class)
public class PotionContentsMixin {

    /**
     * Runs before vanilla writes any effect line. Returning without cancelling leaves the tooltip
     * exactly as vanilla builds it.
     */
    @Inject(method = "addPotionTooltip", at = @At("HEAD"), cancellable = true)
    private static void flightPotion$hideUnknownPotionEffects(
            Iterable<MobEffectInstance> effects,
            Consumer<Component> tooltipAdder,
            float durationFactor,
            float tickRate,
            CallbackInfo callback) {
        // An empty iterable adds nothing and falls through to vanilla.
        for (MobEffectInstance instance : effects) {
            if (instance.is(ModStatusEffects.SKYWARD_LAUNCH)) {
                tooltipAdder.accept(Component.literal("???").withStyle(ChatFormatting.GRAY));
                // Cancelling hides every effect line, including a Soft Landing that shares the
                // potion. Returning on the first match keeps "???" to one line.
                callback.cancel();
                return;
            }
        }
    }
}
