/*
 * Removes one stack frame belonging to a given object's class from a throwable, and recursively
 * from its cause and suppressed throwables, so that traces printed or rethrown by a guard do not
 * show the guard itself.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.log.LogUtil;

public final class CrashTraceCleaner {

    public static boolean debugLogEnabled = false;

    public static void removeCrashGuardElements(Throwable e, Object listener) {
        if (e == null) {
            return;
        }
        if(e.getCause() != null && e.getCause() != e){
            removeCrashGuardElements(e.getCause(), listener);
        }
        for(Throwable suppressed : e.getSuppressed()){
            if(suppressed != null && suppressed != e) {
                removeCrashGuardElements(suppressed, listener);
            }
        }

        // A copy into an ArrayList is needed because lists from Arrays.asList are fixed-size and
        // do not support remove.
        List<StackTraceElement> list = new ArrayList<>(Arrays.asList(e.getStackTrace()));
        for (StackTraceElement element : list) {
            if (element == null) {
                continue;
            }

            String logElementMsg = "CrashGlobalUtils removeCrashGuardElement element.getClassName() = "
                    + element.getClassName();
            if (LogUtil.enabled) {
                Log.i("CrashGlobalUtils", logElementMsg);
            }

            // Only the first matching frame in array order is removed. The break must follow
            // remove at once, since continuing the for-each after the list changes would throw
            // ConcurrentModificationException.
            if (TextUtils.equals(listener.getClass().getName(), element.getClassName())) {
                list.remove(element);
                break;
            }
        }
        StackTraceElement[] elements = new StackTraceElement[list.size()];
        list.toArray(elements);
        e.setStackTrace(elements);
    }
}
