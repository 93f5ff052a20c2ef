/*
 * Sends analytics events to the AppsFlyer SDK and writes debug logs while LogUtil.enabled is set.
 * logEventPairs turns a flat key/value array into a map; with logging on it only writes the event
 * to the debug log through logEventIdOnly or logEventWithValues, and with logging off it hands the
 * event to logEventMap. logEventMap sends through AppsFlyerLib using the application context from
 * BaseApplication, adding requestListener only while logging is on.
 */
package app.analytics2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import app.events.BaseApplication;
import app.log.LogTag;
import app.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerAnalytics {

    /**
     * Shared listener that only writes the SDK's success or error result to the debug log.
     */
    public static final AppsFlyerRequestListener requestListener = new AppsFlyerRequestListener() {
        @Override
        public void onSuccess() {
            LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "SCTAppsFlyerAnalytics AppsFlyerRequestListener onSuccess");
        }

        @Override
        public void onError(int errorCode, @NonNull String errorMessage) {
            LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "SCTAppsFlyerAnalytics AppsFlyerRequestListener onError ===> errorCode: " + errorCode + " errorMessage: " + errorMessage);

        }
    };

    public static void logEventMap(final String eventID, final Map eventValues) {
        final String devKey = "YOUR_APPSFLYER_DEV_KEY";
        // No event is sent while the key is empty.
        if (TextUtils.isEmpty(devKey)) return;
        // The application-wide context is used, so callers never pass one.
        Context ctx = BaseApplication.instance;
        if (LogUtil.enabled) {
            AppsFlyerLib.getInstance().logEvent(ctx, eventID, eventValues, requestListener);
        } else {
            AppsFlyerLib.getInstance().logEvent(ctx, eventID, eventValues);
        }
    }

    public static void logEventPairs(String eventID, String... keyValuePairs) {
        // Fewer than two strings cannot form a pair: ("open") or no varargs log or send the event
        // with no values.
        if (keyValuePairs == null || keyValuePairs.length <= 1) {
            if (LogUtil.enabled) {
                logEventIdOnly(eventID);
            } else {
                logEventMap(eventID, new HashMap<>());
            }
        } else {
            Map<String, String> eventValues = new HashMap<>();
            int length = keyValuePairs.length;
            // An odd trailing key is dropped: ("a","1","b") gives length 2 and the map {a=1}; a
            // repeated key keeps its last value.
            if (length % 2 != 0) {
                length -= 1;
            }
            for (int i = 0; i < length; i += 2) {
                eventValues.put(keyValuePairs[i], keyValuePairs[i + 1]);
            }
            if (LogUtil.enabled) {
                logEventWithValues(eventID, eventValues);
            } else {
                logEventMap(eventID, eventValues);
            }
        }
    }

    /**
     * Returns at once when logging is off, otherwise prints the event id between banner lines.
     */
    public static void logEventIdOnly(final String eventID) { // debug-only
        if (!LogUtil.enabled) return;
        LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "********************** AppsFlyer Analytics **********************");
        LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "logEvent: eventID = " + eventID);
        LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "********************** AppsFlyer Analytics **********************");
    }

    public static void logEventWithValues(final String eventID, Map<String, String> eventValues) { // debug-only
        if (!LogUtil.enabled) return;
        LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "********************** AppsFlyer Analytics **********************");
        LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "logEvent: eventID = " + eventID);
        LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "\tevent values: ");
        // A null map logs the event id with no values.
        if (eventValues != null) {
            for (Map.Entry<String, String> e : eventValues.entrySet()) {
                LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "\t\tkey = " + e.getKey() + ", value = " + e.getValue());
            }
        }
        LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "********************** AppsFlyer Analytics **********************");
    }

}
