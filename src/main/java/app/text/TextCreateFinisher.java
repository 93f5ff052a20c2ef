/*
 * Click listener that closes the text creation screen by calling finish() on the activity given at
 * construction.
 */
package app.text;

import android.view.View;

import com.tellevik.scanart.scafeatures.text.SCTCreateTextActivity;

public final class TextCreateFinisher implements View.OnClickListener {
    public final SCTCreateTextActivity activity;

    public TextCreateFinisher(SCTCreateTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
