// Stand-in for Minecraft's LocalPlayer: the client's player.
package net.minecraft.client.player;

import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** The server player this client plays, in the integrated server; its inventory is this player's. */
    @Nullable
    public ServerPlayer serverSide;

    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    @Override
    public Inventory m_150109_() {
        return serverSide == null ? super.m_150109_() : serverSide.m_150109_();
    }
}
