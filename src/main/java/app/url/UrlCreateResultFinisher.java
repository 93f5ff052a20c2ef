/*
 * Click listener that closes the URL creation result screen by calling finish() on the activity
 * given at construction.
 */
package app.url;

import android.view.View;

import com.tellevik.scanart.scafeatures.url.SCTUrlCreateResultActivity;

public final class UrlCreateResultFinisher implements View.OnClickListener {
    public final SCTUrlCreateResultActivity activity;

    public UrlCreateResultFinisher(SCTUrlCreateResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
