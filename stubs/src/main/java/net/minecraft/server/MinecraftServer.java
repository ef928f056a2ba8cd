// Stand-in for Minecraft's integrated server (the game is not served here): its commands, its brewing, the
// local player, and the server thread, which here runs a task at once.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.alchemy.PotionBrewing;

public class MinecraftServer {
    /** Host: the local player, once joined. */
    public ServerPlayer player;
    private Commands commands;
    private PotionBrewing potionBrewing;

    /** Host: starts the server: command registration, brewing, then SERVER_STARTED. */
    public void start() {
        commands = new Commands(Commands.CommandSelection.INTEGRATED);
        potionBrewing = PotionBrewing.bootstrap();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /**
     * Minecraft instead queues calls made off its server thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public Commands getCommands() {
        return commands;
    }

    public PotionBrewing potionBrewing() {
        return potionBrewing;
    }
}
