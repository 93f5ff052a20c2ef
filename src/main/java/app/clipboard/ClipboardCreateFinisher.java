/*
 * Click listener that closes the clipboard creation screen by calling finish() on the activity
 * given to its constructor.
 */
package app.clipboard;

import android.view.View;

import com.tellevik.scanart.scafeatures.clipboard.SCTClipboardCreateActivity;

public final class ClipboardCreateFinisher implements View.OnClickListener {
    public final SCTClipboardCreateActivity activity;

    public ClipboardCreateFinisher(SCTClipboardCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
