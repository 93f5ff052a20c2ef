package app.config;

import com.flurry.android.FlurryConfig;

/**
 * Remote config values from Flurry; the default is returned until a fetched config is active.
 */
public class SCTRemoteConfig {

    public static String getString(String key, String def) {
        return FlurryConfig.getInstance().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return FlurryConfig.getInstance().getBoolean(key, def);
    }
}
