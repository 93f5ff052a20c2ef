// Stand-in for the TopOn ad SDK's native renderer interface (the ad SDK is not served).
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.a;

public interface ATNativeAdRenderer {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, a ad);
}
