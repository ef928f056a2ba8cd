// Stand-in for Minecraft's CommandSourceStack (the game is not served here): a player or the server console.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

public class CommandSourceStack {
    private final Consumer<Component> output;
    private final PermissionSet permissions;
    private final ServerPlayer player;

    public CommandSourceStack(Consumer<Component> output, PermissionSet permissions, ServerPlayer player) {
        this.output = output;
        this.permissions = permissions;
        this.player = player;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public boolean isPlayer() {
        return player != null;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /**
     * allowLogging is ignored; in Minecraft it also lets the message reach other operators and the
     * server log.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        output.accept(message.get());
    }

    public void sendFailure(Component message) {
        output.accept(message);
    }
}
