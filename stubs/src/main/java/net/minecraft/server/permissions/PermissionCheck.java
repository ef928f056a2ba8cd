// Stand-in for Minecraft's PermissionCheck (the game is not served here).
package net.minecraft.server.permissions;

@FunctionalInterface
public interface PermissionCheck {
    boolean check(PermissionSet permissions);
}
