/*
 * Drives FlightPotionConfigScreen directly without the command path. It opens the screen on a
 * chosen tab, switches tabs, and walks the admin tab through its four states as ConfigSyncState
 * changes: no sync yet, denied, read-only and editable. It ends by saving edited fields. Widgets
 * are found by the label in their toString or by position among the edit boxes, and presses call
 * onPress directly.
 */
package com.zalberia.flightpotion.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberia.flightpotion.FlightPotion;
import com.zalberia.flightpotion.client.ConfigSyncState;
import com.zalberia.flightpotion.config.FlightPotionConfig;
import com.zalberia.flightpotion.network.ConfigSyncPayload;
import com.zalberia.flightpotion.network.OpenConfigScreenPayload;
import java.util.List;
import java.util.Optional;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FlightPotionConfigScreenTest {
    private final Minecraft client = Minecraft.getInstance();
    private FlightPotionConfig original;

    @BeforeEach
    void remember() {
        KnotClient.boot();
        original = FlightPotion.getConfig();
    }

    @AfterEach
    void restore() {
        FlightPotion.setConfig(original);
        FlightPotionConfig.save(original);
    }

    /**
     * Opens with no parent and returns the screen text for assertions.
     */
    private String open(OpenConfigScreenPayload.Tab tab) {
        client.setScreenAndShow(FlightPotionConfigScreen.create(null, tab));
        return client.screen.toString();
    }

    /**
     * Updating the state alone does not redraw, so the open screen is told to refresh and its new
     * text is returned.
     */
    private String refresh(ConfigSyncPayload sync) {
        ConfigSyncState.update(sync);
        FlightPotionConfigScreen.getIfOpen().refreshFromLatestSync();
        return client.screen.toString();
    }

    private List<AbstractWidget> widgets() {
        return client.screen.getWidgets();
    }

    /**
     * startsWith also matches labels followed by " (inactive)".
     */
    private void press(String label) {
        widgets().stream().filter(widget -> widget.toString().startsWith("[" + label + "]"))
                .map(Button.class::cast).findFirst().orElseThrow().onPress();
    }

    /**
     * The index counts only edit boxes in widget order: 0 is baseDurationTicks and 6 is
     * directIngredientItemId, as the save test shows.
     */
    private EditBox box(int index) {
        return widgets().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList().get(index);
    }

    @Test
    void tabsSwitch() {
        open(OpenConfigScreenPayload.Tab.CLIENT);
        press("Admin");
        String screen = client.screen.toString();
        assertTrue(screen.contains("[Admin] (inactive)") && !screen.contains("[Client] (inactive)"), screen);
        press("Client");
        assertTrue(client.screen.toString().contains("There are no client-side settings yet."));
    }

    @Test
    void adminTabIsUnavailableDeniedReadOnlyOrEditable() {
        // Clearing drops any sync left over from earlier tests.
        ConfigSyncState.clear();
        String screen = open(OpenConfigScreenPayload.Tab.ADMIN);
        assertTrue(screen.contains("has not been received") && !screen.contains("[Save]"), screen);

        // A payload with no values for a non-operator gives the denied message.
        screen = refresh(new ConfigSyncPayload(1, Optional.empty(), false, false));
        assertTrue(screen.contains("Only operators can view") && !screen.contains("[Save]"), screen);

        FlightPotionConfig shown = original.copy();
        shown.allowNonOpReadOnlyView = true;
        screen = refresh(ConfigSyncPayload.forRecipient(shown, false));
        assertTrue(screen.contains("Read-only") && screen.contains("[Yes] (inactive)") && !screen.contains("[Save]"),
                screen);
        // false from charTyped means the read-only box refused the key, and its value is
        // unchanged.
        assertFalse(box(0).charTyped('5'));
        assertEquals(Integer.toString(shown.baseDurationTicks), box(0).getValue());

        // The same values sent to an operator bring back Save and make the box accept input.
        screen = refresh(ConfigSyncPayload.forRecipient(shown, true));
        assertTrue(screen.contains("[Save]") && !screen.contains("Read-only"), screen);
        assertTrue(box(0).charTyped('5'));
    }

    @Test
    void saveRefusesANonNumberAndSendsTheEditedValues() {
        KnotClient.join(4);
        open(OpenConfigScreenPayload.Tab.ADMIN);
        // "12x" does not parse, so the screen shows an error and the config keeps its value.
        box(0).setValue("12x");
        press("Save");
        assertTrue(client.screen.toString().contains("must be a whole number"), client.screen.toString());
        assertEquals(original.baseDurationTicks, FlightPotion.getConfig().baseDurationTicks);

        box(0).setValue("4321");
        box(6).setValue("minecraft:feather");
        // The toggle's label shows the current value; pressing it flips the flag, which is checked
        // below.
        press(original.allowNonOpReadOnlyView ? "Yes" : "No");
        press("Save");
        // With an operator joined, Save sends the apply and the config reflects it on return.
        assertEquals(4321, FlightPotion.getConfig().baseDurationTicks);
        assertEquals("minecraft:feather", FlightPotion.getConfig().directIngredientItemId);
        assertEquals(!original.allowNonOpReadOnlyView, FlightPotion.getConfig().allowNonOpReadOnlyView);
        assertTrue(client.screen.toString().contains("Sent to the server."), client.screen.toString());
    }
}
