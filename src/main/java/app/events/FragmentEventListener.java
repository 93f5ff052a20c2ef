/*
 * Forwards every event for one fragment to the main thread by posting a VipStatusRunnable that
 * carries the event name. The args bundle is dropped, and filtering by name happens inside the
 * runnable.
 */
package app.events;

import android.os.Bundle;

import com.tellevik.scanart.scacore.base.SCTBaseFragment;

import app.event.EventListener;
import app.util.ThreadUtils;

public final class FragmentEventListener implements EventListener {
    public final SCTBaseFragment fragment;

    public FragmentEventListener(SCTBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(String name, Bundle args) {
        // Posting defers the fragment callback to a later main-looper turn, even when onEvent
        // already runs on the main thread.
        ThreadUtils.mainHandler.post(new VipStatusRunnable(fragment, name));
    }
}
