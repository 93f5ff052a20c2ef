/*
 * Gives static typed access to SharedPreferences files from any process of the app. Each call
 * first checks whether it runs in the main process. If so, it reads or writes the file directly.
 * Otherwise it packs the file name, key and value or default into a Bundle and calls a named
 * method on the app's preference content provider. openPrefs caches opened files by name in
 * prefsCache, and defaultPrefs supplies the fixed default file. Reads fall back to the given
 * default when the provider returns nothing for the key.
 */
package app.prefs2;

import android.os.Bundle;
import android.text.TextUtils;

import app.report.EventReporter;
import app.events.BaseApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrefsHelper {

    public static boolean getBoolean(String key, boolean defValue) {
        if (isMainProcess()) {
            return defaultPrefs().preferences.getBoolean(key, defValue);
        }
        PrefsProvider prefsProvider = defaultPrefs();
        Bundle args = new Bundle();
        args.putString("SCTPROVIDER_EXTRA_FILE_NAME", prefsProvider.fileName);
        args.putString("SCTPROVIDER_EXTRA_KEY", key);
        args.putBoolean("SCTPROVIDER_EXTRA_DEFAULT_VALUE", defValue);
        Bundle result = prefsProvider.context.getContentResolver().call(PrefsProvider.providerUri(), "SCTPROVIDER_METHOD_GET_BOOLEAN", null, args);
        // A null reply, or one that lacks the key, returns defValue.
        return result != null && result.containsKey(key) ? result.getBoolean(key) : defValue;
    }

    public static int getInt(String key, int defValue) {
        // Any failure, such as a ClassCastException when the key holds another type, is printed,
        // reported as Dev_App_Error with the key, and answered with defValue.
        try {
            if (isMainProcess()) {
                return defaultPrefs().preferences.getInt(key, defValue);
            } else {
                return defaultPrefs().getIntFromProvider(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.logEvent("Dev_App_Error", "ErrorKey", key);
            return defValue;
        }
    }

    public static int getIntFromFile(String fileName, String key, int defValue) {
        try {
            // A null or empty file name never opens a file and returns defValue.
            if (TextUtils.isEmpty(fileName)) {
                return defValue;
            }
            PrefsProvider prefsProvider = openPrefs(fileName);
            // openPrefs yields null until the application instance exists; in that case defValue
            // is returned.
            if (prefsProvider != null) {
                if (isMainProcess()) {
                    return prefsProvider.preferences.getInt(key, defValue);
                } else {
                    return prefsProvider.getIntFromProvider(key, defValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.logEvent("Dev_App_Error", "ErrorKey", key);
        }
        return defValue;
    }

    /**
     * Unlike getIntFromFile, this method catches no exceptions, so they reach the caller.
     */
    public static long getLongFromFile(String fileName, String key, long defValue) {
        if (TextUtils.isEmpty(fileName)) {
            return defValue;
        }
        PrefsProvider prefsProvider = openPrefs(fileName);
        if (prefsProvider != null) {
            if (isMainProcess()) {
                return prefsProvider.preferences.getLong(key, defValue);
            } else {
                Bundle args = new Bundle();
                args.putString("SCTPROVIDER_EXTRA_FILE_NAME", prefsProvider.fileName);
                args.putString("SCTPROVIDER_EXTRA_KEY", key);
                args.putLong("SCTPROVIDER_EXTRA_DEFAULT_VALUE", defValue);
                Bundle result = prefsProvider.context.getContentResolver().call(PrefsProvider.providerUri(), "SCTPROVIDER_METHOD_GET_LONG", null, args);
                return result != null && result.containsKey(key) ? result.getLong(key) : defValue;
            }
        }
        return defValue;
    }

    /**
     * Maps a file name to its opened PrefsProvider; the concurrent map allows the unlocked lookups
     * in openPrefs.
     */
    public static Map<String, PrefsProvider> prefsCache = new ConcurrentHashMap<>();

    public static PrefsProvider openPrefs(String fileName) {
        // The lookup runs without a lock; only a miss takes the PrefsHelper lock, then creates and
        // stores a new provider.
        if (prefsCache == null || !prefsCache.keySet().contains(fileName)) {
            synchronized (PrefsHelper.class) {
                BaseApplication application = BaseApplication.instance;
                // Before BaseApplication.instance is set, no provider is created and null is
                // returned, so callers must handle null.
                if (application == null) {
                    return null;
                }
                PrefsProvider prefsProvider;
                synchronized (PrefsProvider.class) {
                    prefsProvider = new PrefsProvider(application, fileName);
                }
                prefsCache.put(fileName, prefsProvider);
            }
        }
        return prefsCache.get(fileName);
    }

    /**
     * Every key-only getter and setter in this class goes through this one fixed file name.
     */
    public static PrefsProvider defaultPrefs() {
        return PrefsHelper.openPrefs("sctspf_scanart");
    }

    public static String getString(String key, String defValue) {
        if (isMainProcess()) {
            return defaultPrefs().preferences.getString(key, defValue);
        }
        PrefsProvider prefsProvider = defaultPrefs();
        Bundle args = new Bundle();
        args.putString("SCTPROVIDER_EXTRA_FILE_NAME", prefsProvider.fileName);
        args.putString("SCTPROVIDER_EXTRA_KEY", key);
        args.putString("SCTPROVIDER_EXTRA_DEFAULT_VALUE", defValue);
        Bundle result = prefsProvider.context.getContentResolver().call(PrefsProvider.providerUri(), "SCTPROVIDER_METHOD_GET_STRING", null, args);
        return result != null && result.containsKey(key) ? result.getString(key) : defValue;
    }

    // Other processes reach the preferences through the content provider
    public static boolean isMainProcess() {
        // Compares the current process name with the package name, which Android uses as the main
        // process name by default.
        return TextUtils.equals(BaseApplication.getProcessName(), BaseApplication.instance.getPackageName());
    }

    public static void putBoolean(String key, boolean value) {
        // A null or empty key is dropped silently, and nothing is written.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (isMainProcess()) {
            // apply() updates the in-memory value at once and writes to disk asynchronously.
            defaultPrefs().preferences.edit().putBoolean(key, value).apply();
        } else {
            PrefsProvider prefsProvider = defaultPrefs();
            Bundle args = new Bundle();
            args.putString("SCTPROVIDER_EXTRA_FILE_NAME", prefsProvider.fileName);
            args.putString("SCTPROVIDER_EXTRA_KEY", key);
            args.putBoolean("SCTPROVIDER_EXTRA_VALUE", value);
            // The write goes through the provider's call method, and the returned Bundle is
            // ignored.
            prefsProvider.context.getContentResolver().call(PrefsProvider.providerUri(), "SCTPROVIDER_METHOD_PUT_BOOLEAN", null, args);
        }
    }

    public static void putInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (isMainProcess()) {
            defaultPrefs().preferences.edit().putInt(key, value).apply();
        } else {
            // Delegates to the provider helper, which sends the int under
            // SCTPROVIDER_METHOD_PUT_INT.
            defaultPrefs().putIntToProvider(key, value);
        }
    }

    public static void putLongToFile(String fileName, String key, long value) {
        // Both the key and the file name must be non-empty, or nothing is written.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(fileName)) {
            return;
        }
        PrefsProvider prefsProvider = openPrefs(fileName);
        // Without an application instance, openPrefs returns null and the value is silently
        // dropped.
        if (prefsProvider != null) {
            if (isMainProcess()) {
                prefsProvider.preferences.edit().putLong(key, value).apply();
            } else {
                Bundle args = new Bundle();
                args.putString("SCTPROVIDER_EXTRA_FILE_NAME", prefsProvider.fileName);
                args.putString("SCTPROVIDER_EXTRA_KEY", key);
                args.putLong("SCTPROVIDER_EXTRA_VALUE", value);
                prefsProvider.context.getContentResolver().call(PrefsProvider.providerUri(), "SCTPROVIDER_METHOD_PUT_LONG", null, args);
            }
        }
    }

    public static void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (isMainProcess()) {
            // A null value is stored as null, which SharedPreferences treats as removing the key.
            defaultPrefs().preferences.edit().putString(key, value).apply();
        } else {
            PrefsProvider prefsProvider = defaultPrefs();
            Bundle args = new Bundle();
            args.putString("SCTPROVIDER_EXTRA_FILE_NAME", prefsProvider.fileName);
            args.putString("SCTPROVIDER_EXTRA_KEY", key);
            args.putString("SCTPROVIDER_EXTRA_VALUE", value);
            prefsProvider.context.getContentResolver().call(PrefsProvider.providerUri(), "SCTPROVIDER_METHOD_PUT_STRING", null, args);
        }
    }

}
