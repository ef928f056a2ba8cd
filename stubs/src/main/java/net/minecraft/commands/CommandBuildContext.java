// Stand-in for Minecraft's CommandBuildContext (the game is not served here): a type only.
package net.minecraft.commands;

public class CommandBuildContext {
}
