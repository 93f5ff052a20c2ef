package com.tellevik.scanart.scafeatures.application;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.tellevik.scanart.scacore.base.SCTBaseActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.events.BaseApplication;
import app.listeners.AppsFlyerConversionHandler;
import app.listeners.FlurryRemoteConfigListener;
import app.listeners.SessionLifecycleCallbacks;
import app.listeners.TopOnDeviceInfoListener;
import app.prefs2.PrefsHelper;
import app.util.CrashGuardRunnable;
import app.util.ThreadUtils;

public class SCTApplication extends BaseApplication {
    public static WeakReference<Activity> currentActivity;
    public static WeakReference<SCTBaseActivity> currentBaseActivity;
    public static boolean isActivityVisible;

    /**
     * Started activities minus stopped ones; SessionLifecycleCallbacks keeps it.
     */
    public int startedActivityCount;
    public long onCreateTime;

    @Override
    public void onCreate() {
        super.onCreate();
        onCreateTime = System.currentTimeMillis();
        registerActivityLifecycleCallbacks(new SessionLifecycleCallbacks(this));

        // Flurry
        new FlurryAgent.Builder().build(this, "YOUR_FLURRY_API_KEY");
        FlurryConfig flurryConfig = FlurryConfig.getInstance();
        flurryConfig.registerListener(new FlurryRemoteConfigListener(this, flurryConfig));
        flurryConfig.fetchConfig();

        // AppsFlyer
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", new AppsFlyerConversionHandler(this), this);
        AppsFlyerLib.getInstance().start(this);

        // TopOn
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        ATSDK.testModeDeviceInfo(this, new TopOnDeviceInfoListener(this));

        // The guard loops the main looper itself. Under Robolectric the main looper is the test
        // thread, where that nested loop would never return, so the guard is left out there.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            ThreadUtils.mainHandler.post(new CrashGuardRunnable());
        }

        // Stored as "<day>#<install time in millis>", the form UserActiveTask parses.
        if (TextUtils.isEmpty(PrefsHelper.getString("sctspk_event_new_user_install_day", ""))) {
            long now = System.currentTimeMillis();
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(now));
            PrefsHelper.putString("sctspk_event_new_user_install_day", day + "#" + now);
        }
    }
}
