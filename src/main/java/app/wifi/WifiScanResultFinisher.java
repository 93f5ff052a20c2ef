/*
 * Click listener that closes the Wi-Fi scan result screen by calling finish() on the activity
 * given at construction.
 */
package app.wifi;

import android.view.View;

import com.tellevik.scanart.scafeatures.wifi.SCTWifiScanResultActivity;

public final class WifiScanResultFinisher implements View.OnClickListener {
    public final SCTWifiScanResultActivity activity;

    public WifiScanResultFinisher(SCTWifiScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
