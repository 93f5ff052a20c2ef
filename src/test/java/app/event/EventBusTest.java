/*
 * Checks the event bus registry. Subscribing the same listener twice keeps one entry, and a null
 * listener is not stored. Removing a listener drops any channel it leaves empty. Publishing walks
 * a snapshot of the listeners, so a listener removed during delivery still gets the current event.
 */
package app.event;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EventBusTest {

    @Test
    public void duplicateKeepsOneRemovalDropsEmptyChannelsDeliveryUsesSnapshot() {
        List<String> got = new ArrayList<>();
        EventListener second = (event, args) -> got.add("second");
        EventListener first = (event, args) -> {
            got.add("first");
            // Second is removed while first runs, yet got still ends with both names, so publish
            // iterates a copy of the listener list.
            EventBus.registry.removeListener(second);
        };
        EventBus.subscribe("test_a", first);
        EventBus.subscribe("test_a", first);
        EventBus.subscribe("test_a", null);
        EventBus.subscribe("test_a", second);
        EventBus.subscribe("test_b", second);

        EventBus.publish("test_a");
        assertEquals(List.of("first", "second"), got);
        // Second was the only listener on test_b, so removing it deleted that channel.
        assertFalse(EventBus.registry.channels.containsKey("test_b"));
        assertEquals(List.of(first), EventBus.registry.channels.get("test_a").listeners);

        EventBus.registry.removeListener(first);
        assertFalse(EventBus.registry.channels.containsKey("test_a"));
        got.clear();
        EventBus.publish("test_a");
        // Publishing to a channel with no listeners adds nothing to got and does not throw.
        EventBus.publish("test_none");
        assertTrue(got.isEmpty());
    }
}
