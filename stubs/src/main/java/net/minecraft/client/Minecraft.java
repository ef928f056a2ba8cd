// Stand-in for Minecraft's client (the game is not served here): its screen, its chat and the client thread,
// which here runs a task at once. Nothing is drawn: an opened screen and each chat line are printed as text.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    /** Host: what reached the chat. */
    public final List<Component> chat = new ArrayList<>();
    /** Host: the open screen, or null. */
    public Screen screen;
    /** Host: the integrated server of singleplayer. */
    public MinecraftServer singleplayerServer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void setScreenAndShow(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.added();
            screen.init(this, 427, 240);
            System.out.println(screen);
        }
    }

    /** Host: a chat line arrives. */
    public void addChatMessage(Component message) {
        chat.add(message);
        System.out.println("[CHAT] " + message.getString());
    }
}
