/*
 * Provides an application base that publishes itself in a static field, finds and caches the
 * current process name, and records version changes in a per-process preferences file.
 * attachBaseContext sets instance before calling getProcessName and getAppVersionCode, because
 * both read it. On each start it compares the stored current version code with the installed one
 * to tell a first install, an upgrade and an unchanged version apart.
 */
package app.events;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

import app.instance.ServiceHolder;
import app.log.LogTag;
import app.log.LogUtil;
import app.prefs2.PrefsHelper;
import app.report.EventReporter;

public abstract class BaseApplication extends Application {
    public static BaseApplication instance;

    public static String processName;

    /**
     * The process name comes first from /proc/<pid>/cmdline and otherwise from the running-process
     * list matched by pid. A null or empty result is stored but fails the isEmpty check, so the
     * lookup runs again on the next call.
     */
    public static String getProcessName() {
        if (TextUtils.isEmpty(processName)) {
            String name = null;
            try {
                File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
                BufferedReader cmdlineReader = new BufferedReader(new FileReader(file));
                // trim also strips trailing NUL characters, since they sort below space. An empty
                // file makes readLine return null, and the resulting NullPointerException is
                // caught, which leads to the fallback.
                name = cmdlineReader.readLine().trim();
                cmdlineReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(name)) {
                // instance must already be set here, which attachBaseContext guarantees by
                // assigning it first.
                ActivityManager am = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> procInfo = am.getRunningAppProcesses();
                if (procInfo != null) {
                    int pid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo processInfo : procInfo) {
                        if (processInfo.pid == pid) {
                            name = processInfo.processName;
                            break;
                        }
                    }
                }
            }
            processName = name;
        }

        return processName;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // This assignment must come before getAppVersionCode and getProcessName, which both
        // dereference instance.
        instance = this;

        if (ServiceHolder.current == null) {
            ServiceHolder.current = new ServiceHolder();
        }

        final int currentAppVersionCode = getAppVersionCode();
        // The file name includes the process name, so each process keeps its own version record.
        String prefName = getProcessName() + "_update_info";
        long storedFirstVersion = PrefsHelper.getLongFromFile(prefName, "sctspk_update_first_version", -1);
        long storedLastVersion = PrefsHelper.getLongFromFile(prefName, "sctspk_update_last_version", -1);
        long storedCurrentVersion = PrefsHelper.getLongFromFile(prefName, "sctspk_undate_current_version", -1);
        LogUtil.debugTag(LogTag.L_TAG_UPDATE, "SCTUpdateManager firstSPAppVersionCode: " + storedFirstVersion + " lastSPAppVersionCode: " + storedLastVersion + " currentSPAppVersionCode: " + storedCurrentVersion);
        // Example: a first launch with code 5 writes first = 5 and current = 5 and leaves last
        // unset. A later launch with code 6 writes last = 5 and current = 6 and resets the
        // subscribe-guide flag so the guide shows again. A launch with code 6 again only reports
        // onVersionUnchanged.
        if (storedFirstVersion == -1) {
            PrefsHelper.putLongToFile(prefName, "sctspk_update_first_version", currentAppVersionCode);
            PrefsHelper.putLongToFile(prefName, "sctspk_undate_current_version", currentAppVersionCode);
        } else if (storedCurrentVersion != currentAppVersionCode) {
            PrefsHelper.putLongToFile(prefName, "sctspk_update_last_version", storedCurrentVersion);
            PrefsHelper.putLongToFile(prefName, "sctspk_undate_current_version", currentAppVersionCode);
            PrefsHelper.putBoolean("sctspk_subscribe_guide_has_showed", false);


            LogUtil.debugTag(LogTag.L_TAG_UPDATE, "SCTUpdateManager currentSPAppVersionCode: " + storedCurrentVersion + " currentAppVersionCode: " + currentAppVersionCode);
        } else {
            EventReporter.onVersionUnchanged();
        }
    }


    private int getAppVersionCode() {
        try {
            // Any failure returns 0, which the caller then stores and compares like a real version
            // code.
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Boolean isMainProcess;
}
