package app.launch;

import android.os.Build;

public class BuildFlags {
    public static final boolean compatEnabled;
    public static final boolean trackingEnabled;
    public static final boolean navigationBarCheckEnabled;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        compatEnabled = true;
        trackingEnabled = true;
        navigationBarCheckEnabled = true;
    }
}
