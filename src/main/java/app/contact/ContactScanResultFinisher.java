/*
 * Click listener that closes the contact scan result screen by calling finish() on the activity
 * held since construction.
 */
package app.contact;

import android.view.View;

import com.tellevik.scanart.scafeatures.contact.SCTContactScanResultActivity;

public final class ContactScanResultFinisher implements View.OnClickListener {
    public final SCTContactScanResultActivity activity;

    public ContactScanResultFinisher(SCTContactScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
