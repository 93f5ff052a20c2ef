/*
 * Answers whether any of the device's networks is connected and of a requested type, reading each
 * network's NetworkInfo from the ConnectivityManager.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import app.events.BaseApplication;

public class NetworkUtils {

    public static boolean isNetworkConnected(int type) {
        // BaseApplication.instance must already be set when this is called.
        Context context = BaseApplication.instance;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            Network[] networks = cm.getAllNetworks();
            if (networks != null) {
                for (Network network : networks) {
                    NetworkInfo info = cm.getNetworkInfo(network);
                    if (info != null && info.getState() != null && matchesNetworkType(info, type)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }

        } catch (Exception e) {
            // Any exception from the connectivity queries is logged and reported as not connected.
            e.printStackTrace();
            return false;
        }
    }

    public static boolean matchesNetworkType(@NonNull NetworkInfo info, int type) {
        // Type -1 matches every network type; for example, with only a connected mobile network,
        // -1 returns true while TYPE_WIFI returns false.
        return ((type == -1) || info.getType() == type) && info.isConnected();
    }

}
