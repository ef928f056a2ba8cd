// Stand-in for Minecraft's ServerLevel (the game is not served here): a type only.
package net.minecraft.server.level;

public class ServerLevel {
}
