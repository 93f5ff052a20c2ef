/*
 * Sends each analytics event to the EventReporter log and track channels, and from two of the
 * three methods also to a second analytics class. A non-empty parameter map selects the
 * parameter-taking calls. A null or empty map falls back to the calls that take only the event ID.
 */
package app.analytics;

import app.analytics2.AppsFlyerAnalytics;
import app.log.LogUtil;

import java.util.Map;

import app.report.EventReporter;

public class AnalyticsReporter {

    public static void logEvent(String eventId, Map<String, String> event) {
        if ((event != null) && (event.size() != 0)) {
            EventReporter.logEventParams(eventId, event);
            EventReporter.trackEventParams(eventId, event);
            // The LogUtil flag picks which of the second class's two map-taking methods receives
            // the event.
            if (LogUtil.enabled) {
                AppsFlyerAnalytics.logEventWithValues(eventId, event);
            } else {
                AppsFlyerAnalytics.logEventMap(eventId, event);
            }
        } else {
            EventReporter.logEvent(eventId);
            EventReporter.trackEvent(eventId);
            AppsFlyerAnalytics.logEventIdOnly(eventId);
        }
    }


    /**
     * The varargs reach all three sinks unchanged, with no empty check, so a call with zero args
     * still uses the args overloads.
     */
    public static void logEventWithArgs(String eventId, String... args) {
        EventReporter.logEvent(eventId, args);
        EventReporter.trackEvent(eventId, args);
        AppsFlyerAnalytics.logEventPairs(eventId, args);
    }

    /**
     * Works like logEvent but skips the second analytics class, reaching only the two
     * EventReporter channels.
     */
    public static void logEventPartial(String eventId, Map<String, String> event) {
        if ((event != null) && (event.size() != 0)) {
            EventReporter.logEventParams(eventId, event);
            EventReporter.trackEventParams(eventId, event);
        } else {
            EventReporter.logEvent(eventId);
            EventReporter.trackEvent(eventId);
        }
    }
}
