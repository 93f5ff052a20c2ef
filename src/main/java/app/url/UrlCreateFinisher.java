/*
 * Click listener that closes the URL creation screen by calling finish() on the activity it holds.
 */
package app.url;

import android.view.View;

import com.tellevik.scanart.scafeatures.url.SCTUrlCreateActivity;

public final class UrlCreateFinisher implements View.OnClickListener {
    public final SCTUrlCreateActivity activity;

    public UrlCreateFinisher(SCTUrlCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
