package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.events.BaseApplication;

public class PermissionUtils {

    public static final String[] storagePermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Permission state is read from the application context, and only the rationale check uses activity.
     * This is also true before the permission was ever requested.
     */
    public static boolean isPermissionPermanentlyDenied(Activity activity, String permission) {
        Context context = BaseApplication.instance;
        return ContextCompat.checkSelfPermission(context, permission) ==  PackageManager.PERMISSION_DENIED
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

}
