/*
 * Click listener that closes the text creation result screen by calling finish() on the activity
 * given at construction.
 */
package app.text;

import android.view.View;

import com.tellevik.scanart.scafeatures.text.SCTTextCreateResultActivity;

public final class TextCreateResultFinisher implements View.OnClickListener {
    public final SCTTextCreateResultActivity activity;

    public TextCreateResultFinisher(SCTTextCreateResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
