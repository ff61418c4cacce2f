// Stand-in for Minecraft's ServerPlayer: its game mode and advancements.
package net.minecraft.server.level;

import java.util.OptionalInt;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_;
    public final MinecraftServer f_8924_;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        this.f_8941_ = new ServerPlayerGameMode(this);
        this.f_8924_ = level.m_7654_();
    }

    @Override
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        return provider == null ? OptionalInt.empty() : openMenu(provider, null);
    }

    /** The menu opens here and, as the network would carry it, on the client with its screen. */
    public OptionalInt openMenu(MenuProvider provider, @Nullable FriendlyByteBuf extraData) {
        // Ids keep rising here; Minecraft wraps its counter to run from 1 to 100, and first closes
        // any open menu other than the inventory.
        AbstractContainerMenu menu = provider.m_7208_(++containerCounter, m_150109_(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        f_36096_ = menu;
        Minecraft client = Minecraft.m_91087_();
        if (client != null && client.f_91074_ != null) {
            openOnClient(client, menu.m_6772_(), menu.f_38840_, provider.m_5446_(), extraData);
        }
        return OptionalInt.of(menu.f_38840_);
    }

    private static <T extends AbstractContainerMenu> void openOnClient(Minecraft client, MenuType<T> type, int id, Component title, @Nullable FriendlyByteBuf extraData) {
        // The client menu is built straight from this process's objects, where Minecraft sends an
        // open-screen packet.
        T clientMenu = extraData == null ? type.m_39985_(id, client.f_91074_.m_150109_()) : type.create(id, client.f_91074_.m_150109_(), extraData);
        client.f_91074_.f_36096_ = clientMenu;
        MenuScreens.m_96201_(type, client, clientMenu, title);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }
}
