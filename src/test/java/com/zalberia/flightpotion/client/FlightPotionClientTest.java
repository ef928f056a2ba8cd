/*
 * Exercises the client side of the mod. The entrypoint registers the animated tint type in the
 * item tint id mapper. A sync payload updates ConfigSyncState and refreshes an open config screen,
 * and leaving the game clears that state. The client /flightpotion gui command opens the client
 * tab, and the Mod Menu screen factory returns to its parent on Close. Decoding the vanilla potion
 * item models yields a tint that animates the flight potion and gives other potions a fixed
 * colour.
 */
package com.zalberia.flightpotion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.zalberia.flightpotion.FlightPotion;
import com.zalberia.flightpotion.client.render.FlightPotionItemTintSource;
import com.zalberia.flightpotion.client.screen.FlightPotionConfigScreen;
import com.zalberia.flightpotion.client.util.HsbColorAnimator;
import com.zalberia.flightpotion.config.FlightPotionConfig;
import com.zalberia.flightpotion.network.ConfigSyncPayload;
import com.zalberia.flightpotion.network.OpenConfigScreenPayload;
import com.zalberia.flightpotion.registry.ModPotions;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import org.junit.jupiter.api.Test;

/** Jobs 13, 14, 16 and 17: the client entrypoint, the client command, Mod Menu and the animated tint. */
class FlightPotionClientTest {
    /**
     * The shared client, whose current screen is read through its toString text.
     */
    private final Minecraft client = Minecraft.getInstance();

    @Test
    void clientStartRegistersTintAndSyncUpdatesStateAndOpenScreenUntilDisconnect() {
        KnotClient.boot();
        // The id "animated" resolves to the mod's codec, so item model JSON naming that tint type
        // can be decoded.
        assertSame(FlightPotionItemTintSource.MAP_CODEC, ItemTintSources.ID_MAPPER.get(FlightPotion.id("animated")));
        ServerPlayer player = KnotClient.join(4);
        // The screen is opened before the sync arrives, so the test shows that an already open
        // screen is refreshed and not only the stored state.
        client.setScreenAndShow(FlightPotionConfigScreen.create(null, OpenConfigScreenPayload.Tab.ADMIN));
        FlightPotionConfig changed = FlightPotion.getConfig().copy();
        changed.baseDurationTicks = 1234;
        // The server sends a changed copy straight to the player, and the live config itself stays
        // as it was.
        ServerPlayNetworking.send(player, ConfigSyncPayload.forRecipient(changed, true));
        assertEquals(1234, ConfigSyncState.getLastSync().serverValues().orElseThrow().baseDurationTicks());
        assertTrue(client.screen.toString().contains("{1234}"), client.screen.toString());
        // After leaving, the stored sync is gone, so a screen opened later cannot show values from
        // the old session.
        KnotClient.leave();
        assertNull(ConfigSyncState.getLastSync());
    }

    @Test
    void flightpotionGuiOpensTheClientTab() {
        // Level 0 is enough here, because this command is the client's own and is open to
        // non-operators.
        KnotClient.join(0);
        KnotClient.chat("/flightpotion gui");
        assertTrue(client.screen.toString().contains("[Client] (inactive)"), String.valueOf(client.screen));
    }

    @Test
    void modMenuFactoryOpensTheClientTabOverItsParentAndCloseReturnsThere() {
        KnotClient.boot();
        // An empty subclass gives a distinct parent object that can be compared by identity after
        // Close.
        Screen parent = new Screen(Component.literal("Mods")) {
        };
        // Takes the first entrypoint registered under the modmenu key.
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        client.setScreenAndShow(api.getModConfigScreenFactory().create(parent));
        assertTrue(client.screen.toString().contains("[Client] (inactive)"), client.screen.toString());
        // Finds the Close button by its label and presses it directly; assertSame then shows the
        // very same parent object is back on screen.
        client.screen.getWidgets().stream().filter(widget -> widget.toString().equals("[Close]"))
                .map(Button.class::cast).findFirst().orElseThrow().onPress();
        assertSame(parent, client.screen);
    }

    /**
     * Builds a plain potion item carrying the given potion in its potion contents component.
     */
    private static ItemStack potion(Holder<Potion> potion) {
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    @Test
    void itemModelTintAnimatesModPotionsAndGivesOthersTheirOwnColour() {
        KnotClient.boot();
        // The same tint checks run on the drinkable, splash and lingering potion models.
        for (String item : List.of("potion", "splash_potion", "lingering_potion")) {
            JsonObject model = FabricLoader.readJson("assets/minecraft/items/" + item + ".json");
            // Decodes the first tint entry of each model file in the same way the game reads item
            // models.
            ItemTintSource tint = ItemTintSources.decode(
                    model.getAsJsonObject("model").getAsJsonArray("tints").get(0).getAsJsonObject());

            // The animated colour depends on wall-clock time, so the window around the call is
            // recorded and any millisecond in it is accepted. Progress is millis % 3000 / 3000,
            // one cycle every 3 seconds: at 4500 ms, 4500 % 3000 = 1500 and 1500 / 3000 = 0.5,
            // halfway through the cycle.
            long before = System.currentTimeMillis();
            int flight = tint.calculate(potion(ModPotions.FLIGHT), null, null);
            long after = System.currentTimeMillis();
            boolean animated = false;
            for (long millis = before; millis <= after; millis++) {
                animated |= flight == HsbColorAnimator.computeColor(millis % 3000 / 3000.0F, 0xFF8FCB, 0xA6A6A6);
            }
            assertTrue(animated, Integer.toHexString(flight));
            // Long flight is not animated and gets the first colour with full alpha added.
            assertEquals(0xFFFF8FCB, tint.calculate(potion(ModPotions.LONG_FLIGHT), null, null));
            // A vanilla potion comes out as its own colour.
            assertEquals(0xFFFDFF84, tint.calculate(potion(Potions.LEAPING), null, null));
            assertEquals(-13083194, tint.calculate(potion(Potions.AWKWARD), null, null));
        }
    }
}
