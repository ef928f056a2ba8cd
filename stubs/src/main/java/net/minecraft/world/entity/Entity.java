// Stand-in for Minecraft's Entity (the game is not served here).
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    /**
     * Each entity makes its own ServerLevel, whereas in Minecraft entities share the level they
     * are in.
     */
    private final ServerLevel level = new ServerLevel();
    private Vec3 deltaMovement = Vec3.ZERO;
    public boolean hurtMarked;

    public ServerLevel level() {
        return level;
    }

    public Component getName() {
        return Component.literal(getClass().getSimpleName());
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public double getGravity() {
        return 0.0;
    }
}
