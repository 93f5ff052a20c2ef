/*
 * Groups listeners into one Channel per event name. The map is guarded by its own lock, and each
 * channel's list by that channel's lock. Adding creates a channel on first use and skips null or
 * duplicate listeners. Removing strips a listener from every channel and drops any channel left
 * empty.
 */
package app.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventRegistry {

    public final HashMap<String, Channel> channels = new HashMap<>();

    public class Channel {
        public final List<EventListener> listeners = new ArrayList<>();
    }

    public void addListener(String event, EventListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (channels) {
            Channel channel = channels.get(event);
            if (channel == null) {
                channel = new Channel();
                channels.put(event, channel);
            }
            synchronized (channel) {
                if (!channel.listeners.contains(listener)) {
                    channel.listeners.add(listener);
                }
            }
        }
    }

    public void removeListener(EventListener listener) {
        synchronized (channels) {
            Iterator<Map.Entry<String, Channel>> iter = channels.entrySet().iterator();
            while (iter.hasNext()) {
                Channel channel = iter.next().getValue();
                synchronized (channel) {
                    channel.listeners.remove(listener);
                }
                // This check runs outside the channel lock, but the map lock is still held, so
                // addListener cannot refill the channel in the meantime.
                if (channel.listeners.isEmpty()) {
                    iter.remove();
                }
            }
        }
    }
}
