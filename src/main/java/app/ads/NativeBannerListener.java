/*
 * Handles the result of one native banner load. It updates AdsManager's bannerLoaded and
 * bannerLoading flags and passes the outcome to an optional AdLoadListener. After a failed first
 * load it posts preloadNativeBanner(true) once to bannerHandler, after the retry delay. A retry
 * passes true, so it never schedules another.
 */
package app.ads;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;

import app.analytics.AnalyticsReporter;
import app.log.LogTag;
import app.log.LogUtil;

/**
 * Load result of the native banner that AdsManager.preloadNativeBanner requests. A failed first
 * load is tried once more after the remote retry delay.
 */
public class NativeBannerListener implements ATNativeNetworkListener {
    public final AdsManager adsManager;
    public final AdsManager.AdLoadListener loadListener;
    public final boolean isLoadRetry;

    public NativeBannerListener(AdsManager adsManager, AdsManager.AdLoadListener loadListener, boolean isLoadRetry) {
        this.adsManager = adsManager;
        this.loadListener = loadListener;
        this.isLoadRetry = isLoadRetry;
    }

    @Override
    public void onNativeAdLoaded() {
        LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVEBAN, "SCTAdsManager |TopOn| preloadNativeBanner onNativeAdLoaded ===>");
        // Both flags are set before the listener runs, so a listener that checks AdsManager
        // already sees the load as finished.
        adsManager.bannerLoaded = true;
        adsManager.bannerLoading = false;
        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
        AnalyticsReporter.logEventWithArgs("");
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVEBAN, "SCTAdsManager |TopOn| preloadNativeBanner onNativeAdLoadFail ===> " + adError.getFullErrorInfo());
        adsManager.bannerLoaded = false;
        adsManager.bannerLoading = false;
        adsManager.bannerFromName = "";
        // loadListener may be null, as it is for loads started without one. The failure is still
        // recorded in the flags and logged.
        if (loadListener != null) {
            loadListener.onAdFailed();
        }
        if (!isLoadRetry) {
            adsManager.bannerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adsManager.preloadNativeBanner(true);
                }
            }, AdsManager.getRetryDelayMillis(adsManager));
        }
        AttributionTracker.logLoadFail(adError);
    }
}
