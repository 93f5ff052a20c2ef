/*
 * Keeps a thread's Looper running by restarting Looper.loop whenever a throwable escapes it that
 * matches one of a fixed set of class-and-message patterns. Matched throwables are logged, have
 * this runnable's stack frame removed by CrashTraceCleaner, and are swallowed. Any other throwable
 * has the same frame removed and is rethrown, which ends run. run never returns normally, so it
 * must execute on a thread with a prepared Looper, whose queue is then driven from inside this
 * method.
 */
package app.util;

import android.os.Looper;
import android.util.Log;

import app.log.LogUtil;
import app.report.EventReporter;

public final class CrashGuardRunnable implements Runnable {

    @Override
    public void run() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                boolean handled = false;
                if (e != null) {
                    // Classes are compared by exact name, so subclasses of these exceptions fall
                    // through to the last branch.
                    if ("java.lang.NullPointerException".equals(e.getClass().getName())) {
                        String msg = e.getMessage();
                        // Both substrings must appear. Only this branch and the Fragment branch
                        // report to EventReporter; the later branches swallow without reporting.
                        handled = msg != null && msg.contains("com.unity3d.services.banners.UnityBannerSize.getWidth") && msg.contains("on a null object reference");
                        if (handled) {
                            EventReporter.logEvent("Dev_App_Error", "Type", "Unity3d UnityBannerSize.getWidth NPE: " + msg);
                        }
                    } else if ("java.lang.IllegalStateException".equals(e.getClass().getName())) {
                        String msg = e.getMessage();
                        handled = msg != null && msg.contains("Fragment") && msg.contains("not attached to a context");
                        if (handled) {
                            EventReporter.logEvent("Dev_App_Error", "Type", "Fragment not attached to a context: " + msg);
                        }
                    } else if ("java.lang.RuntimeException".equals(e.getClass().getName())) {
                        String msg = e.getMessage();
                        handled = msg != null && msg.contains("Error receiving broadcast Intent") && (msg.contains("act=android.accounts.LOGIN_ACCOUNTS_CHANGED") || msg.contains("act=android.intent.action.DEVICE_STORAGE_OK"));
                    } else if ("RemoteServiceException".equals(e.getClass().getSimpleName())) {
                        String msg = e.getMessage();
                        handled = msg != null && msg.contains("Bad notification posted from package");
                    } else if ("android.view.WindowManager$BadTokenException".equals(e.getClass().getName())) {
                        String msg = e.getMessage();
                        handled = msg != null && msg.contains("Unable to add window -- token android.os.BinderProxy");
                    } else {
                        String msg = e.getMessage();
                        if (msg != null) {
                            // && binds tighter than ||, so "can't deliver broadcast" alone is
                            // enough, while the other two substrings must both appear.
                            handled = msg.contains("can't deliver broadcast") || msg.contains("not attached to window manager") && msg.contains("View=com.android.internal.policy.PhoneWindow$DecorView");
                        } else {
                            handled = e.getStackTrace() != null && e.getStackTrace().length > 0 && e.getMessage() != null && e.getMessage().contains("Results have already been set");
                        }
                    }
                }
                if (handled) {
                    String msgLog = "SCTCrashGlobalUtils Main thread Throwable ignored: " + e;
                    if (LogUtil.enabled) {
                        Log.e("CrashGlobalUtils", msgLog);
                    }

                    // Cleanup failures are ignored here so that a handled throwable never escapes
                    // and the loop restarts.
                    try {
                        CrashTraceCleaner.removeCrashGuardElements(e, this);
                        e.printStackTrace();
                    } catch (Exception ignore) {
                    }
                } else {
                    CrashTraceCleaner.removeCrashGuardElements(e, this);
                    // Rethrowing ends run, and the throwable propagates with this runnable's frame
                    // already removed.
                    throw e;
                }
            }
        }
    }
}
