/*
 * Static publish/subscribe front end over one shared EventRegistry: subscribe files a listener
 * under an event name, and publish looks up that event's channel and calls each listener
 * registered at that moment, passing a null Bundle.
 */
package app.event;

public class EventBus {
    public static final EventRegistry registry = new EventRegistry();

    public static synchronized void subscribe(String event, EventListener listener) {
        registry.addListener(event, listener);
    }

    public static void publish(String event) {
        EventRegistry.Channel selected;
        synchronized (registry.channels) {
            selected = registry.channels.get(event);
        }
        // Events that never had a subscriber have no channel and are ignored.
        if (selected != null) {
            int count;
            EventListener[] listeners;
            // Copy the listeners so callbacks run outside the lock
            synchronized (selected) {
                count = selected.listeners.size();
                listeners = new EventListener[count];
                selected.listeners.toArray(listeners);
            }
            for (int i = 0; i < count; i++) {
                listeners[i].onEvent(event, null);
            }
        }
    }
}
