/*
 * Reaches the private mixin handlers by reflection using their exact names and parameter types, so
 * a rename or signature change fails these tests first. The soft landing test also checks the
 * redirect annotation's target string against the real descriptor of LivingEntity.hurt. The
 * tooltip test checks that an unknown potion's effects are replaced by one grey line while other
 * potions pass through untouched.
 */
package com.zalberia.flightpotion.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberia.flightpotion.registry.ModPotions;
import com.zalberia.flightpotion.registry.ModStatusEffects;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Calls the handlers as the woven game code would: Mixin's weaving is not there outside the game. */
class MixinHandlersTest {
    @Test
    void softLandingTakesOneFallsDamageInstead() throws ReflectiveOperationException {
        KnotClient.boot();
        Method handler = LivingEntityMixin.class.getDeclaredMethod(
                "flightPotion$consumeSoftLandingInsteadOfFallDamage", LivingEntity.class, DamageSource.class, float.class);
        handler.setAccessible(true);
        // Mixin applies the redirect only where the target names the call exactly and the handler returns its type.
        Method hurt = LivingEntity.class.getMethod("hurt", DamageSource.class, float.class);
        // The descriptor is built from reflection, so a change to hurt's parameters or return type
        // shows up here.
        assertEquals("Lnet/minecraft/world/entity/LivingEntity;hurt" + Type.getMethodDescriptor(hurt),
                handler.getAnnotation(Redirect.class).at().target());
        assertEquals(hurt.getReturnType(), handler.getReturnType());
        LivingEntity entity = new LivingEntity();
        // A 1200-tick soft landing: the first 6-damage fall returns false, health stays at 20 and
        // the effect is used up. The second fall reaches the real hurt and takes health from 20 to
        // 14.
        entity.addEffect(new MobEffectInstance(ModStatusEffects.SOFT_LANDING, 1200, 0));
        assertEquals(false, handler.invoke(new LivingEntityMixin(), entity, new DamageSource(), 6.0F));
        assertEquals(20.0F, entity.getHealth());
        assertFalse(entity.hasEffect(ModStatusEffects.SOFT_LANDING));
        assertEquals(true, handler.invoke(new LivingEntityMixin(), entity, new DamageSource(), 6.0F));
        assertEquals(14.0F, entity.getHealth());
    }

    @Test
    void unknownPotionTooltipIsOneGreyLineAndOthersAreUntouched() throws ReflectiveOperationException {
        KnotClient.boot();
        Method handler = PotionContentsMixin.class.getDeclaredMethod("flightPotion$hideUnknownPotionEffects",
                Iterable.class, Consumer.class, float.class, float.class, CallbackInfo.class);
        handler.setAccessible(true);
        List<Component> lines = new ArrayList<>();
        // true makes the callback cancellable, which the handler needs to skip the vanilla lines.
        CallbackInfo unknown = new CallbackInfo("addPotionTooltip", true);
        // The handler is static, so the receiver is null.
        handler.invoke(null, ModPotions.LONG_STRONG_UNKNOWN.value().getEffects(), (Consumer<Component>) lines::add,
                1.0F, 20.0F, unknown);
        assertEquals(1, lines.size());
        assertEquals("???", lines.get(0).getString());
        assertEquals(ChatFormatting.GRAY, ((MutableComponent) lines.get(0)).getStyle());
        assertTrue(unknown.isCancelled());

        CallbackInfo flight = new CallbackInfo("addPotionTooltip", true);
        // Uses the same lines list; its size staying at 1 shows nothing was added for the flight
        // potion.
        handler.invoke(null, ModPotions.STRONG_FLIGHT.value().getEffects(), (Consumer<Component>) lines::add,
                1.0F, 20.0F, flight);
        assertEquals(1, lines.size());
        // The callback is left uncancelled, so the vanilla tooltip goes ahead.
        assertFalse(flight.isCancelled());
    }
}
