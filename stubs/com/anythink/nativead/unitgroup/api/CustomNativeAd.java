// Stand-in for the TopOn ad SDK's CustomNativeAd (the ad SDK is not served): the ad a renderer
// fills its views from. An ad network would override the getters; this stand-in has no network,
// so they give nothing.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import com.anythink.nativead.unitgroup.a;

public class CustomNativeAd extends a {
    public void setExtraInfo(ExtraInfo extraInfo) {
    }

    public View getAdMediaView(Object... params) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public String getAdType() {
        return "0";
    }

    public boolean isNativeExpress() {
        return false;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDescriptionText() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public String getAdFrom() {
        return null;
    }

    public static class ExtraInfo {
        public static class Builder {
            public Builder setCloseView(View closeView) {
                return this;
            }

            public ExtraInfo build() {
                return new ExtraInfo();
            }
        }
    }
}
