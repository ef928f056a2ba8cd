/*
 * Drives the admin features end to end through the test harness. KnotClient.join starts a session
 * for a player at the given permission level, KnotClient.chat runs commands as that player, and
 * ClientPlayNetworking sends apply payloads from the client. Each test then checks the live config
 * in FlightPotion, the saved flight-potion.json, the chat lines collected by the client and the
 * last sync recorded by ConfigSyncState. The tests change the shared config and its file, so
 * remember and restore run around every test to start each one from the same values.
 */
package com.zalberia.flightpotion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberia.flightpotion.client.ConfigSyncState;
import com.zalberia.flightpotion.config.FlightPotionConfig;
import com.zalberia.flightpotion.network.ConfigApplyPayload;
import com.zalberia.flightpotion.network.ConfigSyncPayload;
import com.zalberia.flightpotion.network.ServerAuthoritativeConfigValues;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 9 to 12: the admin command, the gui command, the sync on join and the apply from the screen. */
class FlightPotionAdminCommandsTest {
    /**
     * The client's chat list, which each test empties first so that indexes such as get(0) point
     * at replies produced by that test alone.
     */
    private final List<Component> chat = Minecraft.getInstance().chat;
    /**
     * The config in place before the test, put back in memory and on disk by restore.
     */
    private FlightPotionConfig original;

    /**
     * Booting comes first so the entrypoint has loaded the config before it is read.
     */
    @BeforeEach
    void remember() {
        KnotClient.boot();
        original = FlightPotion.getConfig();
        chat.clear();
    }

    /**
     * The save matters as much as the setConfig: without it a later test reading
     * flight-potion.json would see this test's edits.
     */
    @AfterEach
    void restore() {
        FlightPotion.setConfig(original);
        FlightPotionConfig.save(original);
    }

    /**
     * The sync payload the client received most recently, which joins and accepted changes
     * replace.
     */
    private static ConfigSyncPayload lastSync() {
        return ConfigSyncState.getLastSync();
    }

    /**
     * Permission level 4 makes the joined player an operator, so the admin command is available.
     */
    @Test
    void operatorSetsFieldsByCommandAndValuesBelowOneAreRefused() throws IOException {
        KnotClient.join(4);
        KnotClient.chat("/flightpotion-admin config baseDurationTicks 200");
        KnotClient.chat("/flightpotion-admin config directIngredientItemId \"minecraft:feather\"");
        assertEquals(200, FlightPotion.getConfig().baseDurationTicks);
        assertEquals("minecraft:feather", FlightPotion.getConfig().directIngredientItemId);
        // The save is checked in the file on disk, not only in the in-memory config.
        String saved = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("flight-potion.json"));
        assertTrue(saved.contains("\"baseDurationTicks\": 200") && saved.contains("minecraft:feather"), saved);
        // Index 0 is the reply to the first command and index 1 the reply to the second, so the
        // refusal of 0 below is read at index 2.
        assertEquals("Flight Potion config field 'baseDurationTicks' set and saved.", chat.get(0).getString());
        assertEquals(200, lastSync().serverValues().orElseThrow().baseDurationTicks());

        // 0 is under the minimum of 1, so the argument is refused before anything changes and the
        // value stays at the 200 set above.
        KnotClient.chat("/flightpotion-admin config baseDurationTicks 0");
        assertEquals(200, FlightPotion.getConfig().baseDurationTicks);
        assertTrue(chat.get(2).getString().startsWith("Integer must not be less than 1"), chat.toString());
    }

    @Test
    void nonOperatorDoesNotHaveTheAdminCommand() {
        // At level 0 the player gets the same reply as for a command that does not exist, and the
        // config keeps its value.
        KnotClient.join(0);
        KnotClient.chat("/flightpotion-admin config baseDurationTicks 200");
        assertEquals(original.baseDurationTicks, FlightPotion.getConfig().baseDurationTicks);
        assertTrue(chat.get(0).getString().startsWith("Unknown or incomplete command"), chat.toString());
    }

    @Test
    void guiNeedsAPlayerAndOpensTheAdminTabOnThePlayersClient() {
        // The first run comes from a console source with level 4 but no entity, so the permission
        // alone is not enough to open the screen.
        List<Component> console = new ArrayList<>();
        KnotClient.boot().getCommands().performCommand(
                new CommandSourceStack(console::add, new PermissionSet(4), null), "flightpotion-admin gui");
        assertEquals("Only a player can open the Flight Potion config screen.", console.get(0).getString());

        KnotClient.join(4);
        KnotClient.chat("/flightpotion-admin gui");
        // In the screen text the selected tab's button shows as inactive and a field's value
        // appears in braces.
        String screen = Minecraft.getInstance().screen.toString();
        assertTrue(screen.contains("[Admin] (inactive)") && screen.contains("{" + original.baseDurationTicks + "}")
                && screen.contains("[Save]"), screen);
    }

    @Test
    void joinSyncsValuesToOperatorsAndToOthersOnlyWhileAllowed() {
        KnotClient.join(4);
        // An operator receives the op flag and the values.
        assertTrue(lastSync().viewerIsOp() && lastSync().serverValues().isPresent());

        // A copy is edited so the original stays untouched for restore.
        FlightPotionConfig hidden = original.copy();
        hidden.allowNonOpReadOnlyView = false;
        FlightPotion.setConfig(hidden);
        KnotClient.join(0);
        // With read-only viewing off, a non-operator receives neither the op flag nor any values.
        assertFalse(lastSync().viewerIsOp() || lastSync().serverValues().isPresent());

        // A fresh copy replaces the hidden config before the flag is switched on in the live one.
        FlightPotion.setConfig(original.copy());
        FlightPotion.getConfig().allowNonOpReadOnlyView = true;
        KnotClient.join(0);
        assertTrue(lastSync().serverValues().isPresent());
    }

    @Test
    void configApplyFromAnOperatorIsSavedAndSyncedOthersChangeNothing() throws IOException {
        FlightPotionConfig edited = original.copy();
        edited.baseDurationTicks = 300;
        // A non-operator's apply is ignored: the 300 never reaches the config.
        KnotClient.join(0);
        ClientPlayNetworking.send(new ConfigApplyPayload(1, ServerAuthoritativeConfigValues.from(edited), true));
        assertEquals(original.baseDurationTicks, FlightPotion.getConfig().baseDurationTicks);

        KnotClient.join(4);
        // One field at 0 refuses the whole apply, so the 300 sent along with it is not taken
        // either.
        edited.softLandingDurationTicks = 0;
        ClientPlayNetworking.send(new ConfigApplyPayload(1, ServerAuthoritativeConfigValues.from(edited), true));
        assertEquals(original.baseDurationTicks, FlightPotion.getConfig().baseDurationTicks);

        // 40 meets the minimum of 1, so this apply is accepted, saved to the file and synced back.
        edited.softLandingDurationTicks = 40;
        ClientPlayNetworking.send(new ConfigApplyPayload(1, ServerAuthoritativeConfigValues.from(edited), false));
        assertEquals(300, FlightPotion.getConfig().baseDurationTicks);
        assertFalse(FlightPotion.getConfig().allowNonOpReadOnlyView);
        assertTrue(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("flight-potion.json"))
                .contains("\"softLandingDurationTicks\": 40"));
        // The sync sent after saving carries exactly the values the operator sent.
        assertEquals(ServerAuthoritativeConfigValues.from(edited), lastSync().serverValues().orElseThrow());
    }
}
