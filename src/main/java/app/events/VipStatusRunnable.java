/*
 * Acts only on the pro-user status change event. It makes sure the InstanceHolder singleton
 * exists, then works out the pro flag and hands it to the fragment's onVipStatusChanged.
 */
package app.events;

import android.text.TextUtils;

import com.tellevik.scanart.scacore.base.SCTBaseFragment;

import app.config.SCTRemoteConfig;
import app.instance.InstanceHolder;
import app.prefs2.PrefsHelper;

public class VipStatusRunnable implements Runnable {
    public final SCTBaseFragment fragment;
    public final String eventName;

    public VipStatusRunnable(SCTBaseFragment fragment, String eventName) {
        this.fragment = fragment;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        if (TextUtils.equals(eventName, "billing_pro_user_status_changed")) {
            if (InstanceHolder.instance == null) {
                // Locking on the class means concurrent runs create at most one InstanceHolder.
                // The second null check skips creation when another thread won the race.
                synchronized (InstanceHolder.class) {
                    if (InstanceHolder.instance == null) {
                        InstanceHolder.instance = new InstanceHolder();
                    }
                }
            }
            // The result is true if either source is true. A true remote-config default wins
            // outright, and otherwise the stored subscription flag decides.
            boolean isPro = SCTRemoteConfig.getBoolean("SctRc_Vip_Default", false);
            if (!isPro) {
                isPro = PrefsHelper.getBoolean("sctspk_is_subscribed", false);
            }
            fragment.onVipStatusChanged(isPro);
        }
    }
}
