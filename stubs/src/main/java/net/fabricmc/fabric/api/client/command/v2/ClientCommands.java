// Stand-in for Fabric API's ClientCommands (not served here). Host: the active client dispatcher, which is
// tried before the server's for what the player types, as Fabric does.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;

public final class ClientCommands {
    private static CommandDispatcher<FabricClientCommandSource> activeDispatcher;

    private ClientCommands() {
    }

    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** Host: a new connection gets a new dispatcher, filled by the registration callback. */
    public static void registerForConnection() {
        activeDispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(activeDispatcher, new CommandBuildContext());
    }

    /** Host: the active client dispatcher, or null before a connection. */
    public static CommandDispatcher<FabricClientCommandSource> getActiveDispatcher() {
        return activeDispatcher;
    }

    /** Host: the source of a client command. */
    public static FabricClientCommandSource source() {
        return Minecraft::getInstance;
    }
}
