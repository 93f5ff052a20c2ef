// Stand-in for the TopOn ad SDK's ATSDK entry point (the ad SDK is not served): init keeps
// nothing, the device info is this device's model and API level.
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.deviceInfo("model: " + Build.MODEL + ", sdk: " + Build.VERSION.SDK_INT));
    }
}
