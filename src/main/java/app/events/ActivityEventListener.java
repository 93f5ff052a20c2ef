/*
 * Routes named events to callbacks on one activity. The pro-user status change calls
 * onProStatusChanged, session start calls onSessionStart, and any other name is ignored. The args
 * bundle is never read.
 */
package app.events;

import android.os.Bundle;

import com.tellevik.scanart.scacore.base.SCTBaseActivity;

import app.event.EventListener;

public final class ActivityEventListener implements EventListener {
    public final SCTBaseActivity activity;

    public ActivityEventListener(SCTBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(String name, Bundle args) {
        // A string switch on a null name throws NullPointerException before any case is matched.
        switch (name) {
            case "billing_pro_user_status_changed":
                activity.onProStatusChanged();
                break;
            case "notification_session_start":
                activity.onSessionStart();
                break;
        }
    }
}
