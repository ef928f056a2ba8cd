// Stand-in for Minecraft's HeaderAndFooterLayout (the game is not served here): header, contents and footer.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public class HeaderAndFooterLayout implements Layout {
    private final Screen screen;
    private final int headerHeight;
    private final int footerHeight;
    private final FrameLayout header = new FrameLayout(0, 0);
    private final FrameLayout contents = new FrameLayout(0, 0);
    private final FrameLayout footer = new FrameLayout(0, 0);

    public HeaderAndFooterLayout(Screen screen, int headerHeight, int footerHeight) {
        this.screen = screen;
        this.headerHeight = headerHeight;
        this.footerHeight = footerHeight;
    }

    public <T extends LayoutElement> T addToHeader(T child, Consumer<LayoutSettings> settings) {
        // The consumer gets a fresh defaults object whose alignment calls do nothing, so no
        // alignment is kept, unlike the game's layout, which applies each child's settings when it
        // arranges them.
        return header.addChild(child, settings);
    }

    public <T extends LayoutElement> T addToContents(T child, Consumer<LayoutSettings> settings) {
        return contents.addChild(child, settings);
    }

    public <T extends LayoutElement> T addToFooter(T child, Consumer<LayoutSettings> settings) {
        return footer.addChild(child, settings);
    }

    public int getContentHeight() {
        return screen.height - headerHeight - footerHeight;
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> consumer) {
        header.visitWidgets(consumer);
        contents.visitWidgets(consumer);
        footer.visitWidgets(consumer);
    }
}
