/*
 * Reports a "User_Active" event, and one day-count event, with the caller's parameter map. run
 * adds a DN entry when the stored install time puts today on a milestone day and a CampaignName
 * entry when attribution returns one, then logs User_Active, followed by SctE_User_Act_DN<n> for
 * install ages 0–7, 15 or 30, or SctE_User_Act_DN30p past 30. The given map is changed in place,
 * so it must be mutable.
 */
package app.analytics2;

import android.text.TextUtils;

import app.ads.AttributionTracker;
import app.analytics.AnalyticsReporter;
import app.date.DayUtils;
import app.prefs2.PrefsHelper;

import java.util.Map;

public final class UserActiveTask implements Runnable {
    public final Map eventParams;

    public UserActiveTask(Map eventParams) {
        this.eventParams = eventParams;
    }

    @Override
    public final void run() {
        final String installTimestamp = PrefsHelper.getString("sctspk_event_new_user_install_day", "");
        
        // stored as "<prefix>#<install time in millis>"
        long timestamp = 0;
        // Only the part after the first '#' is parsed, so "abc#5000" gives 5000; an empty value or
        // one without '#' leaves 0 and skips the DN entry.
        if (!TextUtils.isEmpty(installTimestamp) && installTimestamp.contains("#")) {
            final String[] timestampParts = installTimestamp.split("#");
            timestamp = Long.parseLong(timestampParts[1]);
        }
        if (timestamp != 0) {
            final long currentTime = System.currentTimeMillis();
            final int daysSinceInstall = DayUtils.getDaysBetween(timestamp, currentTime);
            // DN is set only on the listed days: 10 days since install adds nothing, 15 adds
            // DN="15". Day 0 is not listed here.
            switch (daysSinceInstall) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 15:
                case 30:
                case 60:
                case 90: {
                    eventParams.put("DN", String.valueOf(daysSinceInstall));
                }
            }
        }
        
        final String campaignName = AttributionTracker.getCampaignName();
        if (!TextUtils.isEmpty(campaignName)) {
            eventParams.put("CampaignName", campaignName);
        }
        
        AnalyticsReporter.logEvent("User_Active", eventParams);
        
        // Computed by DayUtils, not from the timestamp parsed above.
        final int userDaysActive = DayUtils.getDaysSinceInstall();
        // No break: after a DN<n> event, control falls into default, whose >30 test is false for
        // every listed case, so at most one day event goes out; 31 or more gives DN30p, and 8–14
        // gives none.
        switch (userDaysActive) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 15:
            case 30: {
                AnalyticsReporter.logEvent("SctE_User_Act_DN" + userDaysActive, eventParams);
            }
            default: {
                if (userDaysActive > 30) {
                    AnalyticsReporter.logEvent("SctE_User_Act_DN30p", eventParams);
                }
            }
        }
    }
}
