/*
 * Click listener that closes the URL scan result screen by calling finish() on the activity passed
 * in.
 */
package app.url;

import android.view.View;

import com.tellevik.scanart.scafeatures.url.SCTUrlScanResultActivity;

public final class UrlScanResultFinisher implements View.OnClickListener {
    public final SCTUrlScanResultActivity activity;

    public UrlScanResultFinisher(SCTUrlScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
