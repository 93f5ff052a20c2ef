/*
 * Click listener that closes the contact creation screen by calling finish() on the activity
 * passed to its constructor.
 */
package app.contact;

import android.view.View;

import com.tellevik.scanart.scafeatures.contact.SCTContactCreateActivity;

public final class ContactCreateFinisher implements View.OnClickListener {
    public final SCTContactCreateActivity activity;

    public ContactCreateFinisher(SCTContactCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
