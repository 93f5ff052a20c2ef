package app.date;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.log.LogTag;
import app.log.LogUtil;
import app.prefs2.PrefsHelper;

public class DayUtils {

    /**
     * Whole days elapsed from one time in millis to another (23 hours give 0).
     */
    public static int getDaysBetween(long from, long to) {
        return (int) ((to - from) / DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Days since the install time the application stores as "<day>#<millis>"; 0 when none is
     * stored.
     */
    public static int getDaysSinceInstall() {
        String installDay = PrefsHelper.getString("sctspk_event_new_user_install_day", "");
        if (TextUtils.isEmpty(installDay) || !installDay.contains("#")) {
            return 0;
        }
        return getDaysBetween(Long.parseLong(installDay.split("#")[1]), System.currentTimeMillis());
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Opens this app's page in the system settings, where permissions can be granted.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        startActivitySafely(activity, intent);
    }

    /**
     * Starts the intent; when no app handles it, nothing opens and the failure is only logged.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.debugTag(LogTag.L_TAG_ERROR, "startActivitySafely ===> no activity for " + intent);
        }
    }
}
