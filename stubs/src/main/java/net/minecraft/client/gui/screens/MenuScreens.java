// Stand-in for Minecraft's MenuScreens: the screen made for each menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() {
    }

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        // A second registration for a type quietly replaces the first here, whereas the game
        // throws IllegalStateException on a duplicate.
        SCREENS.put(type, constructor);
    }

    /** create: the registered screen for the menu, opened on the client. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void m_96201_(MenuType<T> type, Minecraft minecraft, T menu, Component title) {
        ScreenConstructor<T, ?> constructor = (ScreenConstructor<T, ?>) SCREENS.get(type);
        // A menu type with no registered screen is skipped silently here, whereas the game logs a
        // warning.
        if (constructor != null) {
            minecraft.m_91152_(constructor.m_96214_(menu, minecraft.f_91074_.m_150109_(), title));
        }
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U m_96214_(T menu, Inventory inventory, Component title);
    }
}
