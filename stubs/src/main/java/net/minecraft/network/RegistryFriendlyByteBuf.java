// Stand-in for Minecraft's RegistryFriendlyByteBuf (the game is not served here): a netty ByteBuf over another.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

@SuppressWarnings("deprecation")
public class RegistryFriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * Takes no RegistryAccess, which the game's constructor needs along with the buffer.
     */
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
