/*
 * Click listener that closes the email scan result screen by calling finish() on the activity
 * passed at construction.
 */
package app.email;

import android.view.View;

import com.tellevik.scanart.scafeatures.email.SCTEmailScanResultActivity;

public final class EmailScanResultFinisher implements View.OnClickListener {
    public final SCTEmailScanResultActivity activity;

    public EmailScanResultFinisher(SCTEmailScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
