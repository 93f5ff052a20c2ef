package device.display;

import android.content.Context;

public class DisplayDensity {
    /**
     * Zero until the first successful lookup; later failures return the last stored value.
     */
    private static int cachedDensityDpi;

    // Returns the screen density in dpi; keeps the last known value when the context is null or the lookup fails.
    public static String getDensityDpi(Context context) {
        if (context != null) {
            try {
                // Catching Throwable keeps any lookup failure from reaching the caller.
                cachedDensityDpi = context.getResources().getDisplayMetrics().densityDpi;
            } catch (Throwable e) {
            }
        }
        return String.valueOf(cachedDensityDpi);
    }
}
