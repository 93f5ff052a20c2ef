/*
 * Click listener that closes the contact creation result screen by calling finish() on the
 * activity held since construction.
 */
package app.contact;

import android.view.View;

import com.tellevik.scanart.scafeatures.contact.SCTContactCreateResultActivity;

public final class ContactCreateResultFinisher implements View.OnClickListener {
    public final SCTContactCreateResultActivity activity;

    public ContactCreateResultFinisher(SCTContactCreateResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
