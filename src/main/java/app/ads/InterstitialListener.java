/*
 * Receives the SDK callbacks for one interstitial request made by AdsManager and turns them into
 * state changes, reloads and analytics events. Load results clear the manager's loading flag and
 * pass on to the optional load listener, and a first failure schedules a single retry. Show,
 * click, close and video-error events read the placement and origin names the manager stored when
 * showing; close and video error clear them afterwards. Show and close each start the next load,
 * and show and video error act on the splash screen through the manager's stored callback.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.tellevik.scanart.scacore.base.SCTBaseActivity;
import com.tellevik.scanart.scafeatures.splash.SCTSplashActivity;

import app.analytics.AnalyticsReporter;
import app.log.LogTag;
import app.log.LogUtil;
import app.prefs2.PrefsHelper;

import java.util.HashMap;

public class InterstitialListener implements ATInterstitialExListener {
    /**
     * Shared manager whose flags and names these callbacks read and change.
     */
    public final AdsManager adsManager;
    /**
     * Null when the load came from loadInterstitialAd or from a retry.
     */
    public final AdsManager.AdLoadListener loadListener;
    /**
     * True for a request that is already a retry; its failure schedules nothing more.
     */
    public final boolean isLoadRetry;
    /**
     * Activity the request was made with, reused for every reload and retry.
     */
    public final SCTBaseActivity activity;

    public InterstitialListener(AdsManager adsManager, AdsManager.AdLoadListener loadListener, boolean isLoadRetry, SCTBaseActivity activity) {
        this.adsManager = adsManager;
        this.loadListener = loadListener;
        this.isLoadRetry = isLoadRetry;
        this.activity = activity;
    }

    /**
     * 点击触发
     */
    @Override
    public void onInterstitialAdClicked(ATAdInfo entity) {
        LogUtil.debugTag(LogTag.L_TAG_ADS, "SCTAdsManager |TopOn| loadTopOnIntAds ===> Clicked!");
        HashMap<String, String> map = new HashMap<>();

        // The names come from the manager's latest showInterstitialAd call, not from this request.
        String adPlacementName = adsManager.intPlacementName;
        String adFromName = adsManager.intFromName;

        if (!TextUtils.isEmpty(adFromName)) {
            map.put("From", adFromName);
        }
        if (!TextUtils.isEmpty(adPlacementName)) {
            if ("Ads_Pt_Int_SplashEnd".equals(adPlacementName)) {
                AnalyticsReporter.logEvent("", map);
            } else if ("".equals(adPlacementName)) {
                AnalyticsReporter.logEvent("", map);
            } else if ("".equals(adPlacementName)) {
                AnalyticsReporter.logEvent("", map);
            }
            map.put("PtName", adPlacementName);
        }
        AnalyticsReporter.logEvent("", AttributionTracker.appendAdInfo(entity, map));
    }

    /**
     * 关闭回调
     */
    @Override
    public void onInterstitialAdClose(ATAdInfo entity) {
        LogUtil.debugTag(LogTag.L_TAG_ADS, "SCTAdsManager |TopOn| loadTopOnIntAds onInterstitialAdClose ===> The ad was dismissed.");
        // The next ad is requested before the close event is logged.
        adsManager.loadInterstitialAd(activity);
        HashMap<String, String> map = new HashMap<>();

        String adPlacementName = adsManager.intPlacementName;
        String adFromName = adsManager.intFromName;

        if (!TextUtils.isEmpty(adFromName)) {
            map.put("From", adFromName);
        }
        if (!TextUtils.isEmpty(adPlacementName)) {
            if ("Ads_Pt_Int_SplashEnd".equals(adPlacementName)) {
                AnalyticsReporter.logEvent("", map);
            } else if ("".equals(adPlacementName)) {
                AnalyticsReporter.logEvent("", map);
            } else if ("".equals(adPlacementName)) {
                AnalyticsReporter.logEvent("", map);
            }
            map.put("PtName", adPlacementName);
        }
        AnalyticsReporter.logEvent("", AttributionTracker.appendAdInfo(entity, map));
        // The names are cleared only after the event is sent, so the close event still carries
        // them.
        adsManager.intPlacementName = "";
        adsManager.intFromName = "";
    }

    /**
     * 广告位预加载失败
     */
    @Override
    public void onInterstitialAdLoadFail(AdError error) {
        LogUtil.debugTag(LogTag.L_TAG_ADS, "SCTAdsManager |TopOn| loadTopOnIntAds ===> onInterstitialAdLoadFail errorCode: " + error.getCode() + " errorMessage: " + error.getDesc() + " fullErrorInfo: " + error.getFullErrorInfo());
        String fullErrorInfo = error.getFullErrorInfo();
        // Clearing the flag lets the next load call through at once instead of waiting out the
        // 5000 ms block. Only intFromName is cleared here; the placement name is kept.
        adsManager.interstitialLoading = false;
        adsManager.intFromName = "";
        if (loadListener != null) {
            loadListener.onAdFailed();
        }
        if (!isLoadRetry) {
            // The delay comes from getRetryDelayMillis, 11000 ms by default.
            adsManager.retryHandler.postDelayed(new InterstitialRetryTask(this), AdsManager.getRetryDelayMillis(adsManager));
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("ErrorCode", String.valueOf(error.getCode()));
        map.put("ErrorMessage", fullErrorInfo);
        AnalyticsReporter.logEvent("", map);
    }

    /**
     * 广告位预加载成功
     */
    @Override
    public void onInterstitialAdLoaded() {
        LogUtil.debugTag(LogTag.L_TAG_ADS,"SCTAdsManager |TopOn| loadTopOnIntAds ===> onInterstitialAdLoaded!!!");
        // Clearing the flag leaves later calls to the ready check in AdsManager.
        adsManager.interstitialLoading = false;
        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
        AnalyticsReporter.logEventWithArgs("Ads_Int_Load_Ss_TO");
    }

    /**
     * 展示回调
     */
    @Override
    public void onInterstitialAdShow(ATAdInfo entity) {
        LogUtil.debugTag(LogTag.L_TAG_ADS,"SCTAdsManager |TopOn| loadTopOnIntAds ===> onInterstitialAdShow!");
        if (adsManager.splashCallback != null) {
            ((SCTSplashActivity.SplashAdsCallback) adsManager.splashCallback).splashActivity.mIsNeedResumeAdsFinishAction = true;
        }
        HashMap<String, String> map = new HashMap<>();

        String placementName = adsManager.intPlacementName;
        String fromName = adsManager.intFromName;

        if (!TextUtils.isEmpty(fromName)) {
            map.put("From", fromName);
        }
        if (!TextUtils.isEmpty(placementName)) {
            if ("Ads_Pt_Int_SplashEnd".equals(placementName)) {
                AnalyticsReporter.logEvent("", map);
            } else if ("".equals(placementName)) {
                AnalyticsReporter.logEvent("", map);
            } else if ("".equals(placementName)) {
                AnalyticsReporter.logEvent("", map);
            }
            map.put("PtName", placementName);
        }
        AnalyticsReporter.logEvent("", AttributionTracker.appendAdInfo(entity, map));
        AttributionTracker.logShow("");
        // Lifetime show counter in preferences: the event is logged and the count stored only
        // while the new count is 1 to 9. Example: a stored 3 gives showCount 4, which is logged
        // and stored as 4; once 9 is stored, showCount is 10 and neither happens again, so the
        // counter stays at 9.
        int showCount = PrefsHelper.getInt("", 0) + 1;
        if (showCount > 0 && showCount < 10) {
            AnalyticsReporter.logEventWithArgs("" + showCount);
            PrefsHelper.putInt("", PrefsHelper.getInt("", 0) + 1);
        }
        // Requests the next ad as soon as this one shows.
        adsManager.loadInterstitialAd(activity);
    }

    /**
     * 展示时视频播放失败
     */
    @Override
    public void onInterstitialAdVideoError(AdError error) {
        LogUtil.debugTag(LogTag.L_TAG_ADS, "SCTAdsManager |TopOn| loadTopOnIntAds onAdDisplayFailed ===> The ad failed to show.");
        String fullErrorInfo = error.getFullErrorInfo();
        // A failed display lets the splash screen continue at once, as showInterstitialAd does
        // when no ad is ready.
        if (adsManager.splashCallback != null) {
            ((SCTSplashActivity.SplashAdsCallback) adsManager.splashCallback).splashActivity.startNextActivity();
        }
        HashMap<String, String> map = new HashMap<>();
        String adPlacementName = adsManager.intPlacementName;
        String adFromName = adsManager.intFromName;
        map.put("ErrorCode", String.valueOf(error.getCode()));
        map.put("ErrorMessage", fullErrorInfo);
        if (!TextUtils.isEmpty(adFromName)) {
            map.put("From", adFromName);
        }
        if (!TextUtils.isEmpty(adPlacementName)) {
            if ("Ads_Pt_Int_SplashEnd".equals(adPlacementName)) {
                AnalyticsReporter.logEvent("", map);
            } else if ("".equals(adPlacementName)) {
                AnalyticsReporter.logEvent("", map);
            } else if ("".equals(adPlacementName)) {
                AnalyticsReporter.logEvent("", map);
            }
            map.put("PtName", adPlacementName);
        }
        AnalyticsReporter.logEvent("", map);
        adsManager.intPlacementName = "";
        adsManager.intFromName = "";
    }

    /**
     * The video, deeplink and download callbacks have no handling here.
     */
    @Override
    public void onInterstitialAdVideoStart(ATAdInfo entity) {}

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo entity) {}

    @Override
    public void onDeeplinkCallback(ATAdInfo entity, boolean success) {}

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo info) {}
}
