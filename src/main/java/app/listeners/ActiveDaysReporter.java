package app.listeners;

import android.app.Activity;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.tellevik.scanart.scafeatures.application.SCTApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.log.LogUtil;
import app.prefs2.PrefsHelper;

/**
 * Sets the Flurry user property telling whether the user was active on at least 3 distinct days.
 */
public final class ActiveDaysReporter implements Runnable {

    /**
     * One shared Runnable, so each session start can post the same object to the main handler.
     */
    public static final ActiveDaysReporter instance = new ActiveDaysReporter();

    @Override
    public final void run() {
        WeakReference<Activity> activityRef = SCTApplication.currentActivity;

        // fetch active days count
        int ad_count_0 = 0;
        // This is the comma-separated day list that SessionLifecycleCallbacks appends to at each
        // session start.
        String active_days = PrefsHelper.getString("sctspk_user_active_day_list", "");
        if (!TextUtils.isEmpty(active_days)) {
            if (active_days.contains(",")) {
                // Duplicates are dropped, so "a,b,b" counts as 2 days.
                String[] split_d = active_days.split(",");
                List<String> list_d = new ArrayList<>((Arrays.asList(split_d)));
                Set<String> set_d = new HashSet<>(list_d);
                ad_count_0 = set_d.size();
            } else {
                // One entry with no comma counts as a single day.
                ad_count_0 = 1;
            }
        }

        String key_active_day = "Active_3_Days";
        String boolean_active;
        // Active on at least 3 distinct days.
        if (ad_count_0 >= 3) {
            boolean_active = "True";
        } else {
            boolean_active = "False";
        }

        // When logging is enabled, the property is only logged and is never sent to Flurry.
        if(LogUtil.enabled){
            LogUtil.debug("SCTFlurry", "********************** Flurry Analytics **********************");
            LogUtil.debug("SCTFlurry", "|SetUserProperties|" + " logUserProperties Key: key = " + key_active_day);
            LogUtil.debug("SCTFlurry", "|SetUserProperties|" + " logUserProperties Value: value = " + boolean_active);
            LogUtil.debug("SCTFlurry", "********************** Flurry Analytics **********************");
        }else{
            FlurryAgent.UserProperties.set(key_active_day, boolean_active);
        }
    }
}
