/*
 * Tracks the foreground session and the current activity through the activity lifecycle callbacks.
 * A started-activity counter on the application marks a session start when it goes from 0 to 1 and
 * a session end when it returns to 0. At each boundary a package-restricted broadcast is sent and
 * an EventBus event is published. Session start also increments the stored session count, adds
 * today to the active-day list that ActiveDaysReporter reads, and schedules that reporter and a
 * UserActiveTask. Static weak references on SCTApplication hold the current activity, alongside a
 * visibility flag.
 */
package app.listeners;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tellevik.scanart.scacore.base.SCTBaseActivity;
import com.tellevik.scanart.scafeatures.application.SCTApplication;
import com.tellevik.scanart.scafeatures.splash.SCTSplashActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.analytics2.UserActiveTask;
import app.event.EventBus;
import app.events.BaseApplication;
import app.log.LogTag;
import app.log.LogUtil;
import app.prefs2.PrefsHelper;
import app.util.NetworkUtils;
import app.util.ThreadUtils;

public class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final SCTApplication application;

    public SessionLifecycleCallbacks(SCTApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Weak references let an activity be garbage-collected even while it is still recorded
        // here.
        SCTApplication.currentActivity = new WeakReference<>(activity);

        if (activity instanceof SCTBaseActivity){
            SCTApplication.currentBaseActivity = new WeakReference<>((SCTBaseActivity) activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Each reference is cleared only if it still points to the destroyed activity, so a newer
        // activity recorded in the meantime is kept.
        if(SCTApplication.currentActivity != null
                && activity == SCTApplication.currentActivity.get()) SCTApplication.currentActivity = null;
        if(SCTApplication.currentBaseActivity != null
                && activity == SCTApplication.currentBaseActivity.get()) SCTApplication.currentBaseActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The base-activity reference is reset on every resume, so it is null whenever the resumed
        // activity is not an SCTBaseActivity.
        SCTApplication.currentBaseActivity = activity instanceof SCTBaseActivity ? new WeakReference<>((SCTBaseActivity) activity) : null;
        SCTApplication.currentActivity = new WeakReference<>(activity);
        if(!SCTApplication.isActivityVisible) SCTApplication.isActivityVisible = true;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        application.startedActivityCount++;
        LogUtil.debugTag(LogTag.L_TAG_SESSION, "SCTApplication onActivityStarted activity: " + activity + " mRagALStartedActivityCount: " + application.startedActivityCount);

        // Only the first started activity of a session runs this block. Moving between activities
        // keeps the count above 0, because the next activity starts before the previous one stops.
        if (application.startedActivityCount == 1) {
            Context context = BaseApplication.instance;
            Intent intent = new Intent("INTENT_SCTION_APP_ENTER_FOREGROUND");
            // Setting the package limits delivery of the broadcast to receivers in this app.
            intent.setPackage(context.getPackageName());
            activity.getApplicationContext().sendBroadcast(intent);
            EventBus.publish("notification_session_start");

            boolean isSplashActivityStart = (activity instanceof SCTSplashActivity);

            long timeDiffFromAdIntRewClose = System.currentTimeMillis();

            LogUtil.debugTag(LogTag.L_TAG_SESSION, "SCTApplication onSessionStart ++++++> activity: " + activity + " isSplashActivityStart: " + isSplashActivityStart + " sRagALIsMainActivityRunning: false" + " timeDiffFromAdIntRewClose: " + timeDiffFromAdIntRewClose);

            int sessionCount = PrefsHelper.getInt("sctspk_user_session_count", 0);
            sessionCount++;
            PrefsHelper.putInt("sctspk_user_session_count", sessionCount);

            /** Flurry Active Days */

            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
            String activeDays = PrefsHelper.getString("sctspk_user_active_day_list", "");
            // Today is added at most once per day. The first session writes it alone, and later
            // sessions append ",<today>" only if it is not already present, giving the
            // comma-separated form that ActiveDaysReporter counts.
            if (TextUtils.isEmpty(activeDays)) {
                PrefsHelper.putString("sctspk_user_active_day_list", today);
            } else if (!activeDays.contains(today)) {
                activeDays = activeDays + "," + today;
                PrefsHelper.putString("sctspk_user_active_day_list", activeDays);
            }

            /**
             * Session OnCreate ---> OnStart
             */
            long sessionAlOnCreateTimeDiff = (System.currentTimeMillis() - application.onCreateTime);
            LogUtil.debugTag(LogTag.L_TAG_FOREGROUND, "SCTApplication onSessionEnd ===> sessionAlOnCreateTimeDiff: " + sessionAlOnCreateTimeDiff);
            /**
             * Flurry - Active 3 Days
             */
            ThreadUtils.mainHandler.postDelayed(ActiveDaysReporter.instance, 100L);

            // <editor-fold desc="UserActive">

            final HashMap<String, String> params = new HashMap<>();
            params.put("HasNetwork", NetworkUtils.isNetworkConnected(-1) ? "True" : "False");

            UserActiveTask userActiveTask = new UserActiveTask(params);
            // When no install day has been stored yet, the task is deferred 2000 ms on the main
            // handler. Otherwise it runs at once on the current thread.
            if (TextUtils.isEmpty(PrefsHelper.getString("sctspk_event_new_user_install_day",""))){
                ThreadUtils.mainHandler.postDelayed(userActiveTask, 2000L);
            }else{
                userActiveTask.run();
            }

            // </editor-fold>
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Paired with the increment in onActivityStarted, so the count reaches 0 only once every
        // started activity has stopped.
        application.startedActivityCount--;
        LogUtil.debugTag(LogTag.L_TAG_SESSION, "SCTApplication onActivityStopped activity: " + activity + " mRagALStartedActivityCount: " + application.startedActivityCount);

        if(SCTApplication.currentActivity != null){
            Activity currentActivity = SCTApplication.currentActivity.get();
            // Visibility is cleared only when the stopped activity is still the recorded current
            // one. If another activity has already resumed, the flag stays true.
            if(currentActivity != null && currentActivity.equals(activity)){
                SCTApplication.isActivityVisible = false;
            }
        }

        if (application.startedActivityCount == 0) {
            Context context = BaseApplication.instance;
            Intent intent = new Intent("INTENT_SCTION_APP_ENTER_BACKGROUND");
            intent.setPackage(context.getPackageName());
            activity.getApplicationContext().sendBroadcast(intent);

            EventBus.publish("notification_session_end");

            LogUtil.debugTag(LogTag.L_TAG_SESSION, "SCTApplication onSessionEnd ++++++> activity: " + activity + " sRagALIsMainActivityRunning: false");
        }
    }
    @Override
    public void onActivityPaused(Activity activity) {
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
