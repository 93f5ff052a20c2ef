// Stand-in for the TopOn ad SDK's ATNativeImageView (the ad SDK is not served): an ImageView
// usable in layouts. Ad images come from ads, and this stand-in has none, so setImage shows
// nothing.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
    }
}
