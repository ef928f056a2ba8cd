/*
 * Builds and runs the two-tab configuration screen: init assembles a header with tab buttons, a
 * footer, and a scrollable body chosen by currentTab. The Admin body is rebuilt from
 * ConfigSyncState.getLastSync() each time. When the viewer is an op, its boxes can be edited, and
 * Save parses them into a ConfigApplyPayload sent through ClientPlayNetworking. A static reference
 * set in added and cleared in removed lets getIfOpen find the live screen so refreshFromLatestSync
 * or showStatus can update it. Every rebuild replaces the boxes with values from the last sync, so
 * edits that were not saved are discarded.
 */
package com.zalberia.flightpotion.client.screen;

import com.zalberia.flightpotion.client.ConfigSyncState;
import com.zalberia.flightpotion.network.ConfigApplyPayload;
import com.zalberia.flightpotion.network.ConfigSyncPayload;
import com.zalberia.flightpotion.network.OpenConfigScreenPayload;
import com.zalberia.flightpotion.network.ServerAuthoritativeConfigValues;

import java.util.Optional;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.ScrollableLayout;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.layouts.FrameLayout;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The Flight Potion configuration screen. Two tabs:
 *
 * <ul>
 *   <li>{@link OpenConfigScreenPayload.Tab#CLIENT Client} - currently only shows an
 *       informational message.</li>
 *   <li>{@link OpenConfigScreenPayload.Tab#ADMIN Admin} - view of the last synced
 *       server-authoritative config values. Editable only for OPs; non-OPs get a
 *       read-only view when the server allows it via {@code allowNonOpReadOnlyView}.</li>
 * </ul>
 */
public final class FlightPotionConfigScreen extends Screen {

    /**
     * Width shared by every edit box and the yes/no toggle button; it is also the fixed right-hand
     * part of the row-width formula in buildAdminTabContent.
     */
    private static final int FIELD_WIDTH = 140;
    private static final int FIELD_HEIGHT = 20;
    private static final int ROW_SPACING = 6;
    private static final int LABEL_FIELD_GAP = 16;
    /**
     * Subtracted from the screen width to get the widest content allowed, e.g. a 300-pixel screen
     * gives 260, before the MIN_ROW_WIDTH floor applies.
     */
    private static final int SCREEN_MARGIN = 40;
    private static final int MIN_ROW_WIDTH = 220;
    /**
     * Floor for the label column, used both when measuring the widest label and when shrinking
     * labels to fit a narrow row.
     */
    private static final int MIN_LABEL_WIDTH = 60;
    /**
     * Header and footer heights passed to HeaderAndFooterLayout; the height left between them caps
     * the scrollable body.
     */
    private static final int HEADER_HEIGHT = 46;
    private static final int FOOTER_HEIGHT = 32;

    /**
     * Used only to measure the widest translated label, so it must list the same keys as the admin
     * rows or the label column may be sized too narrow.
     */
    private static final String[] ADMIN_FIELD_LABEL_KEYS = new String[] {
            "gui.flight-potion.field.base_duration_ticks",
            "gui.flight-potion.field.extended_duration_ticks",
            "gui.flight-potion.field.amplified_duration_ticks",
            "gui.flight-potion.field.extended_amplified_duration_ticks",
            "gui.flight-potion.field.unknown_potion_jump_height_blocks",
            "gui.flight-potion.field.soft_landing_duration_ticks",
            "gui.flight-potion.field.direct_ingredient_item_id",
            "gui.flight-potion.field.allow_non_op_read_only_view"
    };

    /**
     * Set in added and cleared in removed only while it still points at this instance, so a screen
     * that closes late cannot wipe the reference to a newer one.
     */
    private static volatile FlightPotionConfigScreen openInstance = null;

    private final Screen parent;
    /**
     * Changed only by switchTab, which then re-runs init so the header buttons, footer and body
     * all match the new tab.
     */
    private OpenConfigScreenPayload.Tab currentTab;
    /**
     * Stays null until the first init, which is why repositionElements checks it.
     */
    private HeaderAndFooterLayout layout;

    /**
     * Assigned each time buildAdminTabContent reaches its field rows; onSave reads their current
     * text.
     */
    private EditBox baseDurationTicksBox;
    private EditBox extendedDurationTicksBox;
    private EditBox amplifiedDurationTicksBox;
    private EditBox extendedAmplifiedDurationTicksBox;
    private EditBox directIngredientItemIdBox;
    private EditBox unknownPotionJumpHeightBlocksBox;
    private EditBox softLandingDurationTicksBox;
    /**
     * Local copy of the toggle state, seeded from the sync, flipped by the button and sent only on
     * save.
     */
    private boolean allowNonOpReadOnlyViewValue;
    private Button allowNonOpReadOnlyViewButton;
    /**
     * Reset to null at the start of every init and recreated only when the admin rows are built,
     * so showStatus does nothing on the Client tab or on the message-only admin views.
     */
    private MultiLineTextWidget statusWidget;

    /**
     * Private; instances come from create.
     */
    private FlightPotionConfigScreen(Screen parent, OpenConfigScreenPayload.Tab startingTab) {
        super(Component.translatable("gui.flight-potion.config.title"));
        this.parent = parent;
        this.currentTab = startingTab;
    }

    /**
     * Constructs a screen showing the supplied {@code startingTab}.
     */
    public static FlightPotionConfigScreen create(Screen parent, OpenConfigScreenPayload.Tab startingTab) {
        return new FlightPotionConfigScreen(parent, startingTab);
    }

    @Override
    protected void init() {
        // init runs again on tab switches and refreshes, so the old widgets must be cleared or
        // they would stay rendered beside the new ones.
        this.clearWidgets();
        this.statusWidget = null;

        this.layout = new HeaderAndFooterLayout(this, HEADER_HEIGHT, FOOTER_HEIGHT);
        buildHeader();
        buildFooter();

        // Example: a width of 300 gives 260, while a width of 200 gives 160, which is raised to
        // MIN_ROW_WIDTH 220.
        int maxContentWidth = Math.max(MIN_ROW_WIDTH, this.width - SCREEN_MARGIN);
        LinearLayout content = (currentTab == OpenConfigScreenPayload.Tab.CLIENT)
                ? buildClientTabContent()
                : buildAdminTabContent(maxContentWidth);
        // Arranges the body's children first, giving it the size the scrollable wrapper is built
        // around.
        content.arrangeElements();

        ScrollableLayout scrollable = new ScrollableLayout(this.minecraft, content, maxContentWidth);
        // Limits the scroll area to the space between header and footer, so a long admin list
        // scrolls instead of overlapping the footer.
        scrollable.setMaxHeight(this.layout.getContentHeight());
        this.layout.addToContents(scrollable, settings -> settings.alignHorizontallyCenter());
        this.layout.arrangeElements();
        // Only widgets registered with the screen here are rendered and receive input.
        this.layout.visitWidgets(widget -> this.addRenderableWidget(widget));
    }

    @Override
    protected void repositionElements() {
        // Resizing can come before the first init, when there is no layout to arrange yet.
        if (this.layout != null) {
            this.layout.arrangeElements();
        }
    }

    private void buildHeader() {
        LinearLayout headerContent = LinearLayout.vertical().spacing(4);
        headerContent.defaultCellSetting().alignHorizontallyCenter();

        headerContent.addChild(new StringWidget(getTitle(), this.font));

        LinearLayout tabRow = headerContent.addChild(LinearLayout.horizontal().spacing(4));
        Button clientTabButton = tabRow.addChild(Button.builder(
                        Component.translatable("gui.flight-potion.tab.client"),
                        button -> switchTab(OpenConfigScreenPayload.Tab.CLIENT))
                .build());
        Button adminTabButton = tabRow.addChild(Button.builder(
                        Component.translatable("gui.flight-potion.tab.admin"),
                        button -> switchTab(OpenConfigScreenPayload.Tab.ADMIN))
                .build());
        // The button for the tab already shown is disabled, so only the other tab can be chosen.
        clientTabButton.active = currentTab != OpenConfigScreenPayload.Tab.CLIENT;
        adminTabButton.active = currentTab != OpenConfigScreenPayload.Tab.ADMIN;

        this.layout.addToHeader(headerContent, settings -> settings.alignHorizontallyCenter());
    }

    private void buildFooter() {
        LinearLayout footerRow = LinearLayout.horizontal().spacing(4);
        // Save appears only on the Admin tab and only for an op according to the last sync.
        boolean showSave = currentTab == OpenConfigScreenPayload.Tab.ADMIN && isAdminTabEditable();
        if (showSave) {
            footerRow.addChild(Button.builder(
                            Component.translatable("gui.flight-potion.save"),
                            button -> this.onSave())
                    .build());
        }
        footerRow.addChild(Button.builder(
                        Component.translatable("gui.flight-potion.close"),
                        button -> this.onClose())
                .build());
        this.layout.addToFooter(footerRow, settings -> settings.alignHorizontallyCenter());
    }

    private boolean isAdminTabEditable() {
        ConfigSyncPayload sync = ConfigSyncState.getLastSync();
        // No sync yet, or a non-op viewer, means the admin values cannot be edited.
        return sync != null && sync.viewerIsOp();
    }

    /**
     * Example: labels measuring 50 and 130 pixels give 130; if every label is under 60, the result
     * is 60.
     */
    private int computeAdminLabelWidth() {
        int labelWidth = MIN_LABEL_WIDTH;
        for (String labelKey : ADMIN_FIELD_LABEL_KEYS) {
            labelWidth = Math.max(labelWidth, this.font.width(Component.translatable(labelKey)));
        }
        return labelWidth;
    }

    private void switchTab(OpenConfigScreenPayload.Tab tab) {
        this.currentTab = tab;
        // Re-running init rebuilds the header, footer and body for the new tab.
        this.init();
    }

    private LinearLayout buildClientTabContent() {
        LinearLayout content = LinearLayout.vertical().spacing(ROW_SPACING);
        content.defaultCellSetting().alignHorizontallyCenter();
        StringWidget message = new StringWidget(
                Component.translatable("gui.flight-potion.tab.client.empty"),
                this.font);
        content.addChild(message);
        return content;
    }

    private LinearLayout buildAdminTabContent(int maxContentWidth) {
        LinearLayout content = LinearLayout.vertical().spacing(ROW_SPACING);
        content.defaultCellSetting().alignHorizontallyCenter();
        ConfigSyncPayload sync = ConfigSyncState.getLastSync();
        // The checks run in this order: no sync shows unavailable, a non-op without read-only
        // permission shows no_permission, and missing values show unavailable.
        if (sync == null) {
            content.addChild(new StringWidget(
                    Component.translatable("gui.flight-potion.tab.admin.unavailable"),
                    this.font));
            return content;
        }
        boolean viewerIsOp = sync.viewerIsOp();
        Optional<ServerAuthoritativeConfigValues> values = sync.serverValues();
        if (!viewerIsOp && !sync.allowNonOpReadOnlyView()) {
            content.addChild(new StringWidget(
                    Component.translatable("gui.flight-potion.tab.admin.no_permission"),
                    this.font));
            return content;
        }
        if (values.isEmpty()) {
            content.addChild(new StringWidget(
                    Component.translatable("gui.flight-potion.tab.admin.unavailable"),
                    this.font));
            return content;
        }

        ServerAuthoritativeConfigValues current = values.get();
        // Only ops get writable boxes and an active toggle; permitted non-ops see the same rows
        // read-only.
        boolean editable = viewerIsOp;
        int labelWidth = computeAdminLabelWidth();
        // Example: label 130 plus gap 16 plus field 140 gives 286; with maxContentWidth 260 the
        // row becomes 260 and the label shrinks to max(60, 104) = 104.
        int rowWidth = Math.min(maxContentWidth, labelWidth + LABEL_FIELD_GAP + FIELD_WIDTH);
        labelWidth = Math.min(labelWidth, Math.max(MIN_LABEL_WIDTH, rowWidth - LABEL_FIELD_GAP - FIELD_WIDTH));

        if (!viewerIsOp) {
            content.addChild(new StringWidget(
                    Component.translatable("gui.flight-potion.tab.admin.read_only_note"),
                    this.font));
        }

        // Rows are added in the same order as ADMIN_FIELD_LABEL_KEYS.
        baseDurationTicksBox = addIntFieldRow(content, rowWidth, labelWidth,
                "gui.flight-potion.field.base_duration_ticks",
                "gui.flight-potion.field.base_duration_ticks.tooltip",
                current.baseDurationTicks(),
                editable);
        extendedDurationTicksBox = addIntFieldRow(content, rowWidth, labelWidth,
                "gui.flight-potion.field.extended_duration_ticks",
                "gui.flight-potion.field.extended_duration_ticks.tooltip",
                current.extendedDurationTicks(),
                editable);
        amplifiedDurationTicksBox = addIntFieldRow(content, rowWidth, labelWidth,
                "gui.flight-potion.field.amplified_duration_ticks",
                "gui.flight-potion.field.amplified_duration_ticks.tooltip",
                current.amplifiedDurationTicks(),
                editable);
        extendedAmplifiedDurationTicksBox = addIntFieldRow(content, rowWidth, labelWidth,
                "gui.flight-potion.field.extended_amplified_duration_ticks",
                "gui.flight-potion.field.extended_amplified_duration_ticks.tooltip",
                current.extendedAmplifiedDurationTicks(),
                editable);
        unknownPotionJumpHeightBlocksBox = addIntFieldRow(content, rowWidth, labelWidth,
                "gui.flight-potion.field.unknown_potion_jump_height_blocks",
                "gui.flight-potion.field.unknown_potion_jump_height_blocks.tooltip",
                current.unknownPotionJumpHeightBlocks(),
                editable);
        softLandingDurationTicksBox = addIntFieldRow(content, rowWidth, labelWidth,
                "gui.flight-potion.field.soft_landing_duration_ticks",
                "gui.flight-potion.field.soft_landing_duration_ticks.tooltip",
                current.softLandingDurationTicks(),
                editable);
        directIngredientItemIdBox = addStringFieldRow(content, rowWidth, labelWidth,
                "gui.flight-potion.field.direct_ingredient_item_id",
                "gui.flight-potion.field.direct_ingredient_item_id.tooltip",
                current.directIngredientItemId(),
                editable);

        // Seeded from the sync payload rather than from the config values record.
        allowNonOpReadOnlyViewValue = sync.allowNonOpReadOnlyView();
        allowNonOpReadOnlyViewButton = Button.builder(
                        booleanLabel(allowNonOpReadOnlyViewValue),
                        button -> toggleAllowNonOpReadOnlyView())
                .size(FIELD_WIDTH, FIELD_HEIGHT)
                .tooltip(Tooltip.create(Component.translatable(
                        "gui.flight-potion.field.allow_non_op_read_only_view.tooltip")))
                .build();
        // Disabled for non-ops, so they cannot flip the value they are only allowed to view.
        allowNonOpReadOnlyViewButton.active = editable;
        content.addChild(buildFieldRow(
                Component.translatable("gui.flight-potion.field.allow_non_op_read_only_view"),
                allowNonOpReadOnlyViewButton,
                rowWidth,
                labelWidth));

        // Starts empty; the max width makes long status messages wrap within the row width.
        statusWidget = new MultiLineTextWidget(Component.empty(), this.font).setMaxWidth(rowWidth);
        content.addChild(statusWidget);
        return content;
    }

    private FrameLayout buildFieldRow(Component label, LayoutElement control, int rowWidth, int labelWidth) {
        // Fixed-size row with the label aligned left and the control aligned right, both centred
        // vertically.
        FrameLayout row = new FrameLayout(rowWidth, FIELD_HEIGHT);
        StringWidget labelWidget = new StringWidget(label, this.font);
        // Clamps long translated labels to the computed label column.
        labelWidget.setMaxWidth(labelWidth);
        row.addChild(labelWidget, settings -> settings.alignHorizontallyLeft().alignVerticallyMiddle());
        row.addChild(control, settings -> settings.alignHorizontallyRight().alignVerticallyMiddle());
        return row;
    }

    private EditBox addIntFieldRow(LinearLayout content, int rowWidth, int labelWidth, String labelKey,
                                   String tooltipKey, int value, boolean editable) {
        EditBox box = new EditBox(this.font, FIELD_WIDTH, FIELD_HEIGHT, Component.translatable(labelKey));
        // Written as a decimal string so parseInt can read it back on save.
        box.setValue(Integer.toString(value));
        box.setTooltip(Tooltip.create(Component.translatable(tooltipKey)));
        // A box that is not editable still shows its value but rejects typing.
        box.setEditable(editable);
        content.addChild(buildFieldRow(Component.translatable(labelKey), box, rowWidth, labelWidth));
        return box;
    }

    private EditBox addStringFieldRow(LinearLayout content, int rowWidth, int labelWidth, String labelKey,
                                      String tooltipKey, String value, boolean editable) {
        EditBox box = new EditBox(this.font, FIELD_WIDTH, FIELD_HEIGHT, Component.translatable(labelKey));
        box.setValue(value);
        box.setTooltip(Tooltip.create(Component.translatable(tooltipKey)));
        box.setEditable(editable);
        content.addChild(buildFieldRow(Component.translatable(labelKey), box, rowWidth, labelWidth));
        return box;
    }

    private void toggleAllowNonOpReadOnlyView() {
        // Changes only the local value and the button label; nothing is sent until save.
        allowNonOpReadOnlyViewValue = !allowNonOpReadOnlyViewValue;
        allowNonOpReadOnlyViewButton.setMessage(booleanLabel(allowNonOpReadOnlyViewValue));
    }

    private static Component booleanLabel(boolean value) {
        return Component.translatable(value
                ? "gui.flight-potion.value.yes"
                : "gui.flight-potion.value.no");
    }

    /**
     * Parses the edited admin values and sends them to the server as a
     * {@link ConfigApplyPayload}. Shows an error status instead if any numeric field
     * does not parse.
     */
    private void onSave() {
        // All six fields are parsed before the check, so a single status message covers any field
        // that is invalid.
        Integer baseDurationTicks = parseInt(baseDurationTicksBox);
        Integer extendedDurationTicks = parseInt(extendedDurationTicksBox);
        Integer amplifiedDurationTicks = parseInt(amplifiedDurationTicksBox);
        Integer extendedAmplifiedDurationTicks = parseInt(extendedAmplifiedDurationTicksBox);
        Integer unknownPotionJumpHeightBlocks = parseInt(unknownPotionJumpHeightBlocksBox);
        Integer softLandingDurationTicks = parseInt(softLandingDurationTicksBox);
        if (baseDurationTicks == null
                || extendedDurationTicks == null
                || amplifiedDurationTicks == null
                || extendedAmplifiedDurationTicks == null
                || unknownPotionJumpHeightBlocks == null
                || softLandingDurationTicks == null) {
            showStatus(Component.translatable("gui.flight-potion.status.invalid_number"));
            return;
        }
        // The constructor order differs from the row order: the item id goes fifth, between the
        // four durations and the jump height.
        ServerAuthoritativeConfigValues values = new ServerAuthoritativeConfigValues(
                baseDurationTicks,
                extendedDurationTicks,
                amplifiedDurationTicks,
                extendedAmplifiedDurationTicks,
                directIngredientItemIdBox.getValue(),
                unknownPotionJumpHeightBlocks,
                softLandingDurationTicks
        );
        // Carries the payload version, the parsed values and the current toggle state.
        ClientPlayNetworking.send(new ConfigApplyPayload(
                ConfigApplyPayload.VERSION,
                values,
                allowNonOpReadOnlyViewValue));
        // Reports that the packet was sent; this method does not wait for any reply from the
        // server.
        showStatus(Component.translatable("gui.flight-potion.status.save_sent"));
    }

    private static Integer parseInt(EditBox box) {
        try {
            // Trimming accepts " 40 " as 40; an empty box, "4.5", or a number outside the int
            // range throws NumberFormatException and yields null.
            return Integer.valueOf(box.getValue().trim());
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    /**
     * Shows a status message in the admin tab. No-op when the admin tab's status widget
     * is not currently present.
     */
    public void showStatus(Component message) {
        if (this.statusWidget != null) {
            this.statusWidget.setMessage(message);
        }
    }

    @Override
    public void onClose() {
        // Closing returns to the screen that opened this one.
        this.minecraft.setScreenAndShow(this.parent);
    }

    @Override
    public void added() {
        super.added();
        // Makes this the instance returned by getIfOpen.
        openInstance = this;
    }

    @Override
    public void removed() {
        super.removed();
        // Clears the reference only if no newer screen has replaced it.
        if (openInstance == this) {
            openInstance = null;
        }
    }

    /**
     * Returns the currently-open instance of this screen, or {@code null} if it is not open.
     */
    public static FlightPotionConfigScreen getIfOpen() {
        return openInstance;
    }

    /**
     * Rebuilds the widgets so they reflect {@link ConfigSyncState#getLastSync()}.
     */
    public void refreshFromLatestSync() {
        // Rebuilds everything from the latest sync, discarding any edits that were not saved.
        this.init();
    }

    @Override
    protected void updateNarrationState(NarrationElementOutput output) {
        // Narrates the title and a hint for the current tab before the default narration.
        output.add(NarratedElementType.TITLE, getTitle());
        output.add(NarratedElementType.HINT,
                currentTab == OpenConfigScreenPayload.Tab.CLIENT
                        ? Component.translatable("gui.flight-potion.tab.client.narration")
                        : Component.translatable("gui.flight-potion.tab.admin.narration"));
        super.updateNarrationState(output);
    }
}
