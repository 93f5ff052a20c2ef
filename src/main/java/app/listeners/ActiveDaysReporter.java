/*
 * Turns the stored active-day list into one user property. It reads the comma-separated day list
 * from preferences, counts the distinct entries, and sets Active_3_Days to "True" at three or
 * more, otherwise "False". When debug logging is enabled the value is only written to the log;
 * otherwise it is sent as a Flurry user property.
 */
package app.listeners;

import android.text.TextUtils;

import com.flurry.android.FlurryAgent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.log.LogUtil;
import app.prefs2.PrefsHelper;

/**
 * Sets the Flurry user property telling whether the user was active on at least 3 distinct days.
 */
public final class ActiveDaysReporter implements Runnable {

    /**
     * A single shared, stateless instance, so the same Runnable can be posted to a handler again
     * and again.
     */
    public static final ActiveDaysReporter instance = new ActiveDaysReporter();

    @Override
    public final void run() {
        // fetch active days count
        int activeDayCount = 0;
        String activeDays = PrefsHelper.getString("sctspk_user_active_day_list", "");
        if (!TextUtils.isEmpty(activeDays)) {
            // A non-empty list with no comma holds one day. With commas, duplicates are dropped:
            // "A,B,A" counts as 2 and yields "False".
            if (activeDays.contains(",")) {
                String[] days = activeDays.split(",");
                Set<String> uniqueDays = new HashSet<>(Arrays.asList(days));
                activeDayCount = uniqueDays.size();
            } else {
                activeDayCount = 1;
            }
        }

        String propertyKey = "Active_3_Days";
        String propertyValue;
        if (activeDayCount >= 3) {
            propertyValue = "True";
        } else {
            propertyValue = "False";
        }

        if(LogUtil.enabled){
            LogUtil.debug("SCTFlurry", "********************** Flurry Analytics **********************");
            LogUtil.debug("SCTFlurry", "|SetUserProperties|" + " logUserProperties Key: key = " + propertyKey);
            LogUtil.debug("SCTFlurry", "|SetUserProperties|" + " logUserProperties Value: value = " + propertyValue);
            LogUtil.debug("SCTFlurry", "********************** Flurry Analytics **********************");
        }else{
            FlurryAgent.UserProperties.set(propertyKey, propertyValue);
        }
    }
}
