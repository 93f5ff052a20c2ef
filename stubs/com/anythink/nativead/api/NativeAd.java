// Stand-in for the TopOn ad SDK's NativeAd (the ad SDK is not served). ATNative never hands one
// out, so this is only the shape its callers use.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public interface NativeAd {
    void setNativeEventListener(ATNativeEventListener listener);

    void setDislikeCallbackListener(ATNativeDislikeListener listener);

    void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer);

    void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams choiceParams);
}
