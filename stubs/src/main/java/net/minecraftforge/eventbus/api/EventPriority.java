// Stand-in for Forge's eventbus EventPriority, highest first.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, NORMAL, LOWEST
}
