// Stand-in for Minecraft's DamageSource (the game is not served here): a type only.
package net.minecraft.world.damagesource;

public class DamageSource {
}
