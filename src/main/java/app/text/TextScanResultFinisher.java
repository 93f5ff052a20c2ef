/*
 * Click listener that closes the text scan result screen by calling finish() on the activity given
 * at construction.
 */
package app.text;

import android.view.View;

import com.tellevik.scanart.scafeatures.text.SCTTextScanResultActivity;

public final class TextScanResultFinisher implements View.OnClickListener {
    public final SCTTextScanResultActivity activity;

    public TextScanResultFinisher(SCTTextScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
