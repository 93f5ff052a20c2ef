/*
 * Click listener that closes the Wi-Fi creation screen by calling finish() on the activity passed
 * in.
 */
package app.wifi;

import android.view.View;

import com.tellevik.scanart.scafeatures.wifi.SCTWifiCreateActivity;

public final class WifiCreateFinisher implements View.OnClickListener {
    public final SCTWifiCreateActivity activity;

    public WifiCreateFinisher(SCTWifiCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
