// Stand-in for Minecraft's Abilities (the game is not served here).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
    public boolean mayfly;
}
