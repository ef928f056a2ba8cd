// Stand-in for Minecraft's PermissionSet (the game is not served here): carries the operator level, 0 to 4.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
}
