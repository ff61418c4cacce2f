// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE, GOLD, GRAY, BLUE, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE, BOLD
}
