// Stand-in for Minecraft's ClickType: the clicks a player makes on a menu's slots.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
