// Stand-in for Minecraft's ClientLevel (the game is not served here): a type only.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
