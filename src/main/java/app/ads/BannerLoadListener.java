/*
 * Receives the banner callbacks for one load request and holds that request's container, close
 * button, activity and names. A successful load shows the container. A failure hides the slot,
 * clears AdsManager's banner names and, on a first attempt, posts a retry to AdsManager's banner
 * handler. Shows and clicks are logged with From and PtName taken from this request.
 */
package app.ads;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.tellevik.scanart.scacore.base.SCTBaseActivity;

import app.analytics.AnalyticsReporter;
import app.log.LogTag;
import app.log.LogUtil;

import java.util.HashMap;

/**
 * Result of the banner load that BannerAdSetupTask starts. Without an ad the slot is hidden and a
 * first load is tried once more after the remote retry delay.
 */
public class BannerLoadListener implements ATBannerListener {
    public final AdsManager adsManager;
    public final FrameLayout container;
    public final View closeButton;
    /**
     * The retry posted from onBannerFailed passes true for this flag, so a failed retry does not
     * schedule another and a failing first load gets one retry.
     */
    public final boolean isLoadRetry;
    public final SCTBaseActivity activity;
    public final String ptName;
    public final String fromName;

    public BannerLoadListener(AdsManager adsManager, FrameLayout container, View closeButton, boolean isLoadRetry,
                              SCTBaseActivity activity, String ptName, String fromName) {
        this.adsManager = adsManager;
        this.container = container;
        this.closeButton = closeButton;
        this.isLoadRetry = isLoadRetry;
        this.activity = activity;
        this.ptName = ptName;
        this.fromName = fromName;
    }

    @Override
    public void onBannerLoaded() {
        LogUtil.debugTag(LogTag.L_TAG_ADS_BANNER, "SCTAdsManager |TopOn| showBannerAd ===> onBannerLoaded!");
        container.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
    }

    @Override
    public void onBannerFailed(AdError error) {
        LogUtil.debugTag(LogTag.L_TAG_ADS_BANNER, "SCTAdsManager |TopOn| showBannerAd ===> onBannerFailed: " + error.getFullErrorInfo());
        LogUtil.debugTag(LogTag.L_TAG_ADS_BANNER, "SCTAdsManager hideBannerView ===> Banner Gone!");
        container.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        // Clears the names AdsManager keeps for the current banner, because this request produced
        // no banner.
        adsManager.bannerPlacementName = "";
        adsManager.bannerFromName = "";
        if (!isLoadRetry) {
            // The delay comes from getRetryDelayMillis. The retry reuses the same activity, ptName
            // and fromName, so it targets the same slot.
            adsManager.bannerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adsManager.loadBannerAdAndShow(activity, ptName, fromName, true);
                }
            }, AdsManager.getRetryDelayMillis(adsManager));
        }
        AttributionTracker.logLoadFail(error);
    }

    @Override
    public void onBannerClicked(ATAdInfo info) {
        // placementParams builds a new map for each callback, and appendAdInfo then adds the
        // AdInfo entry to it.
        AnalyticsReporter.logEvent("", AttributionTracker.appendAdInfo(info, placementParams()));
    }

    @Override
    public void onBannerShow(ATAdInfo info) {
        AnalyticsReporter.logEvent("", AttributionTracker.appendAdInfo(info, placementParams()));
        AttributionTracker.logShow("");
    }

    @Override
    public void onBannerClose(ATAdInfo info) {
        // A close from inside the ad only hides the container. BannerCloseClickListener, by
        // contrast, also destroys the banner and clears AdsManager.bannerView.
        container.setVisibility(View.GONE);
    }

    private HashMap<String, String> placementParams() {
        HashMap<String, String> params = new HashMap<>();
        // A null or empty name is left out, so the map may hold only AdInfo once appendAdInfo has
        // run.
        if (!TextUtils.isEmpty(fromName)) {
            params.put("From", fromName);
        }
        if (!TextUtils.isEmpty(ptName)) {
            params.put("PtName", ptName);
        }
        return params;
    }
}
