// Stand-in for the game started through Fabric Loader's Knot (the game and Fabric are not served here): runs
// the main and client entrypoints of fabric.mod.json, starts the integrated server, joins the local player
// (operator level from the first argument, default 4), then takes each line of standard input as chat.
// Run it with the accessor agent of this jar (-javaagent).
package net.fabricmc.loader.impl.launch.knot;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;

public final class KnotClient {
    private static MinecraftServer server;

    private KnotClient() {
    }

    /** Starts the game with the mod, once: its main and client entrypoints, then the integrated server. */
    public static synchronized MinecraftServer boot() {
        if (server == null) {
            FabricLoader loader = FabricLoader.getInstance();
            Language.load("assets/" + FabricLoader.readJson("fabric.mod.json").get("id").getAsString()
                    + "/lang/en_us.json");
            loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            loader.getEntrypoints("client", ClientModInitializer.class)
                    .forEach(ClientModInitializer::onInitializeClient);
            server = new MinecraftServer();
            Minecraft.getInstance().singleplayerServer = server;
            server.start();
        }
        return server;
    }

    /** The local player joins with this operator level; a player already in leaves first. */
    public static ServerPlayer join(int operatorLevel) {
        MinecraftServer server = boot();
        if (server.player != null) {
            leave();
        }
        ServerPlayer player = new ServerPlayer(server,
                new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player"),
                new PermissionSet(operatorLevel));
        server.player = player;
        ClientCommands.registerForConnection();
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player),
                payload -> ServerPlayNetworking.send(player, payload), server);
        return player;
    }

    public static void leave() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ClientPacketListener(),
                Minecraft.getInstance());
        server.player = null;
    }

    /** What the player types in chat: a command goes to the client's commands first, else to the server. */
    public static void chat(String line) {
        ServerPlayer player = server.player;
        if (!line.startsWith("/")) {
            Minecraft.getInstance().addChatMessage(Component.literal("<" + player.getGameProfile().name() + "> " + line));
            return;
        }
        String command = line.substring(1);
        CommandDispatcher<FabricClientCommandSource> clientCommands = ClientCommands.getActiveDispatcher();
        FabricClientCommandSource source = ClientCommands.source();
        if (clientCommands.hasRoot(command.split(" ", 2)[0], source)) {
            try {
                clientCommands.execute(command, source);
            } catch (CommandSyntaxException exception) {
                Minecraft.getInstance().addChatMessage(Component.literal(exception.getMessage()));
            }
        } else {
            server.getCommands().performCommand(player.createCommandSourceStack(), command);
        }
    }

    public static void main(String[] args) throws IOException {
        int operatorLevel = args.length > 0 ? Integer.parseInt(args[0]) : 4;
        join(operatorLevel);
        System.out.println("Joined as Player (operator level " + operatorLevel
                + "). Type chat or /commands, one a line; end of input leaves.");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                chat(line.strip());
            }
        }
        leave();
    }
}
