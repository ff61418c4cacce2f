// Stand-in for Minecraft's GameEvent.
package net.minecraft.world.level.gameevent;

public record GameEvent(String f_157706_) {
    public static final GameEvent f_223707_ = new GameEvent("entity_die");
}
