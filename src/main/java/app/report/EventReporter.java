package app.report;

import com.flurry.android.FlurryAgent;

import app.log.LogTag;
import app.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics sink over Flurry. "log" writes the event to the debug log, and only when logging
 * is enabled; "track" sends it to Flurry, and only when logging is off. AnalyticsReporter calls
 * both, so each event is either printed (debug) or sent (release), as AppsFlyerAnalytics does.
 */
public class EventReporter {

    /**
     * Debug builds log every event instead of sending it and load the test ad placements.
     */
    private static final boolean DEBUG_MODE = false;

    public static boolean isDebugMode() {
        return DEBUG_MODE;
    }

    /**
     * Takes a flat key/value list: ("a","1","b","2") gives {a=1, b=2}; an odd trailing key is
     * dropped.
     */
    public static void logEvent(String eventId, String... args) {
        logEventParams(eventId, toMap(args));
    }

    public static void trackEvent(String eventId, String... args) {
        trackEventParams(eventId, toMap(args));
    }

    public static void logEventParams(String eventId, Map<String, String> params) {
        if (!LogUtil.enabled) return;
        LogUtil.debugTag(LogTag.L_TAG_FLURRY, "logEvent: eventID = " + eventId + " params: " + params);
    }

    public static void trackEventParams(String eventId, Map<String, String> params) {
        if (LogUtil.enabled) return;
        FlurryAgent.logEvent(eventId, params);
    }

    /**
     * Called at start-up when the stored app version equals the installed one.
     */
    public static void onVersionUnchanged() {
        LogUtil.debugTag(LogTag.L_TAG_UPDATE, "SCTUpdateManager ===> app version unchanged");
    }

    private static Map<String, String> toMap(String... args) {
        Map<String, String> map = new HashMap<>();
        if (args != null) {
            for (int i = 0; i + 1 < args.length; i += 2) {
                map.put(args[i], args[i + 1]);
            }
        }
        return map;
    }
}
