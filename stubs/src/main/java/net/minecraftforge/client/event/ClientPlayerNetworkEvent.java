// Stand-in for Forge's ClientPlayerNetworkEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    /**
     * Carries no player or connection, unlike Forge's LoggingOut.
     */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
