/*
 * Runnable that rebuilds the banner ad view held by AdsManager, sizes it to the screen width and
 * then either starts a load or records why the banner was blocked. run() replaces the manager's
 * bannerView field with a new view made here. With a network it shows the container and hands load
 * results to BannerLoadListener, passing the same placement and source names. Without a network it
 * adjusts the container and close button and logs a block event instead of loading.
 */
package app.ads;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.tellevik.scanart.scacore.base.SCTBaseActivity;

import app.analytics.AnalyticsReporter;
import app.config.SCTRemoteConfig;
import app.log.LogTag;
import app.log.LogUtil;
import app.report.EventReporter;
import app.util.NetworkUtils;

import java.util.HashMap;

public final class BannerAdSetupTask implements Runnable {
    public final AdsManager adsManager;
    public final SCTBaseActivity activity;
    public final String fromName;
    public final FrameLayout container;
    public final View closeButton;
    /**
     * Not read in this class; it is only passed on to BannerLoadListener.
     */
    public final boolean isLoadRetry;
    public final String ptName;

    public BannerAdSetupTask(AdsManager adsManager, View closeButton, SCTBaseActivity activity, FrameLayout container, String ptName, String fromName, boolean isLoadRetry) {
        this.adsManager = adsManager;
        this.closeButton = closeButton;
        this.activity = activity;
        this.container = container;
        this.ptName = ptName;
        this.fromName = fromName;
        this.isLoadRetry = isLoadRetry;
    }

    @Override
    public final void run() {
        // The close listener is set before the network check, so the button works in both
        // branches.
        this.closeButton.setOnClickListener(new BannerCloseClickListener(this.adsManager));
        boolean networkAvailable = NetworkUtils.isNetworkConnected(-1);
        // The old banner is destroyed first because assigning the new view below drops the only
        // reference to it here.
        ATBannerView oldBannerView = this.adsManager.bannerView;
        if (oldBannerView != null) {
            oldBannerView.destroy();
        }
        this.adsManager.bannerView = new ATBannerView(this.activity);
        this.adsManager.bannerView.setPlacementId(EventReporter.isDebugMode() ? ""
                : SCTRemoteConfig.getString("", ""));
        int widthPixels = this.activity.getResources().getDisplayMetrics().widthPixels;
        // Banner keeps a 6.4:1 aspect ratio across the screen width
        int bannerHeightPx = (int) (widthPixels / 6.4F);
        HashMap<String, Object> sizeExtra = new HashMap<>();
        sizeExtra.put("key_width", widthPixels);
        sizeExtra.put("key_height", bannerHeightPx);
        this.adsManager.bannerView.setLocalExtra(sizeExtra);
        this.adsManager.bannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, bannerHeightPx));
        // The container's height is forced to the banner height so the layout reserves exactly the
        // banner's space.
        this.container.getLayoutParams().height = bannerHeightPx;
        // The same map gets the adaptive keys added and is passed again below, so the view's last
        // setting carries width, height and the adaptive values together.
        sizeExtra.put("adaptive_type", 0);
        sizeExtra.put("adaptive_orientation", 0);
        sizeExtra.put("adaptive_width", this.activity.getResources().getDisplayMetrics().widthPixels);
        this.adsManager.bannerView.setLocalExtra(sizeExtra);
        LogTag logTag = LogTag.L_TAG_ADS_BANNER;
        LogUtil.debugTag(logTag,
                "SCTAdsManager initBannerView ===> bannerViewWidthPx: " + widthPixels
                + " bannerViewHeightPx: " + bannerHeightPx + " isNetworkAvailable: " + networkAvailable);
        if (networkAvailable) {
            this.container.setVisibility(View.VISIBLE);
            this.closeButton.setVisibility(View.VISIBLE);
            // The names are stored on the manager only on the load path; the no-network branch
            // clears them to empty strings.
            this.adsManager.bannerPlacementName = this.ptName;
            this.adsManager.bannerFromName = this.fromName;
            this.adsManager.bannerView.setVisibility(View.VISIBLE);
            this.container.addView(this.adsManager.bannerView);
            // The listener is attached before loadAd() so it is in place to receive that load's
            // callbacks.
            this.adsManager.bannerView.setBannerAdListener(new BannerLoadListener(this.adsManager, this.container,
                    this.closeButton, this.isLoadRetry, this.activity, this.ptName, this.fromName));
            this.adsManager.bannerView.loadAd();
            LogUtil.debugTag(logTag, "SCTAdsManager |TopOn| showBannerAd ===> load and show request!!!");
            AnalyticsReporter.logEventWithArgs("");
        } else {
            this.adsManager.bannerPlacementName = "";
            this.adsManager.bannerFromName = "";
            // If the container is already showing, it stays visible and only the close button is
            // hidden. Otherwise it becomes INVISIBLE, which, unlike GONE, keeps its layout space.
            if (this.container.getVisibility() == View.VISIBLE) {
                this.closeButton.setVisibility(View.GONE);
            } else {
                LogUtil.debugTag(logTag,
                        "SCTAdsManager loadBannerAdAndShow no network ===> **** Banner INVISIBLE **** for load!");
                this.container.setVisibility(View.INVISIBLE);
                this.closeButton.setVisibility(View.VISIBLE);
            }
            // The block event carries From, BlockReason set to fromName, and PtName when ptName is
            // non-empty.
            HashMap<String, String> blockParams = new HashMap<>();
            if (!TextUtils.isEmpty("Ad_BlockByNoNetwork")) {
                blockParams.put("From", "Ad_BlockByNoNetwork");
            }
            blockParams.put("BlockReason", this.fromName);
            if (!TextUtils.isEmpty(this.ptName)) {
                if ("".equals(this.ptName)) {
                    AnalyticsReporter.logEvent("", blockParams);
                }
                blockParams.put("PtName", this.ptName);
            }
            AnalyticsReporter.logEvent("", blockParams);
        }
    }
}
