/*
 * Holds a SharedPreferences field in a singleton created lazily through the nested holder class.
 */
package app.prefs;

import android.content.SharedPreferences;

public class SctPrefs {
    public SharedPreferences prefs;

    // region Singleton
    private SctPrefs() {
    }

    public static class SctPrefsHolder {
        public static final SctPrefs instance = new SctPrefs();
    }
    // endregion

}
