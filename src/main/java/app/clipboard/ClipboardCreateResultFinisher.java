/*
 * Click listener that ends the clipboard creation result screen: each click calls finish() on the
 * activity stored at construction.
 */
package app.clipboard;

import android.view.View;

import com.tellevik.scanart.scafeatures.clipboard.SCTClipboardCreateResultActivity;

public final class ClipboardCreateResultFinisher implements View.OnClickListener {
    public final SCTClipboardCreateResultActivity activity;

    public ClipboardCreateResultFinisher(SCTClipboardCreateResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
