/*
 * Debug logging wrappers that forward to Log.d only when the reporter says the app is in debug
 * mode.
 */
package app.log;

import android.util.Log;

import app.report.EventReporter;

public final class LogUtil {

    /**
     * Read once when the class loads, so a later change of mode is not seen.
     */
    public static final boolean enabled = EventReporter.isDebugMode();

    public static void debugTag(LogTag tag, String message) {
        if (enabled) {
            Log.d(tag.tagName, message);
        }
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

}
