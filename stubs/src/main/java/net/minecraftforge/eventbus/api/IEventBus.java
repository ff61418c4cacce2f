// Stand-in for Forge's eventbus IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * Only three of Forge's IEventBus methods are declared here.
 */
public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener);

    boolean post(Event event);
}
