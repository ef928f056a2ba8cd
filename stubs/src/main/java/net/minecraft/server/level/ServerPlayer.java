// Stand-in for Minecraft's ServerPlayer (the game is not served here): the local player of singleplayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final PermissionSet permissions;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, GameProfile gameProfile, PermissionSet permissions) {
        super(gameProfile);
        this.server = server;
        this.permissions = permissions;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public GameType gameMode() {
        return gameMode;
    }

    /** Host: as the game does, a game mode sets the abilities it grants. */
    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        getAbilities().mayfly = gameMode == GameType.CREATIVE || gameMode == GameType.SPECTATOR;
        getAbilities().flying = gameMode == GameType.SPECTATOR;
    }

    /** Host: a message to this player reaches the local client's chat. */
    public void sendSystemMessage(Component message) {
        Minecraft.getInstance().addChatMessage(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this::sendSystemMessage, permissions, this);
    }
}
