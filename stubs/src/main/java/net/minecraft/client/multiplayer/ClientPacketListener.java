// Stand-in for Minecraft's ClientPacketListener (the game is not served here): a type only.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
