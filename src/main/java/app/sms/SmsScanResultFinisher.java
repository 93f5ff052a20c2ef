/*
 * Click listener that closes the SMS scan result screen by calling finish() on the stored
 * activity.
 */
package app.sms;

import android.view.View;

import com.tellevik.scanart.scafeatures.sms.SCTSmsScanResultActivity;

public final class SmsScanResultFinisher implements View.OnClickListener {
    public final SCTSmsScanResultActivity activity;

    public SmsScanResultFinisher(SCTSmsScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
