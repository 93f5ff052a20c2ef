/*
 * Callback that receives an event name and a possibly null argument Bundle.
 */
package app.event;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String event, Bundle args);
}
