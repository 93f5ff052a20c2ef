/*
 * Click listener that closes the Wi-Fi creation result screen by calling finish() on the activity
 * given at construction.
 */
package app.wifi;

import android.view.View;

import com.tellevik.scanart.scafeatures.wifi.SCTWifiCreateResultActivity;

public final class WifiCreateResultFinisher implements View.OnClickListener {
    public final SCTWifiCreateResultActivity activity;

    public WifiCreateResultFinisher(SCTWifiCreateResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
