/*
 * Keeps one shared set of ad objects and state for interstitial, native and native-banner ads,
 * loading them ahead of time and showing them on request. Each preload method skips work when an
 * ad is already loaded, and drops a repeat request made within 5000 ms of a pending one, using the
 * loaded, loading and load-time fields as shared flags. Show methods read those flags, report
 * analytics events, and record the placement and origin names that the ad callbacks later attach
 * to their own events. Failed loads are retried once after a remotely configured delay, and every
 * delayed task runs through handlers on the main looper.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.flurry.android.FlurryConfig;
import com.tellevik.scanart.scacore.base.SCTBaseActivity;
import com.tellevik.scanart.scafeatures.splash.SCTSplashActivity;
import com.scan.art.barcode.qrscanner.R;

import app.analytics.AnalyticsReporter;
import app.config.SCTRemoteConfig;
import app.report.EventReporter;
import app.events.BaseApplication;
import app.log.LogTag;
import app.log.LogUtil;
import app.util.ThreadUtils;
import app.util.ViewUtils;

import java.util.HashMap;
import java.util.Objects;

public class AdsManager  {

    /**
     * Created lazily by getInstance and never reset here, so all callers share the ad objects and
     * flags below.
     */
    public static AdsManager instance;

    /**
     * Each load creates a new ad object and replaces the one held here, so a ready check looks
     * only at the latest request.
     */
    public ATInterstitial interstitialAd;
    public ATNative nativeBannerLoader;
    public ATBannerView bannerView;
    /**
     * Native ad most recently rendered by showNativeAd; navNative is the loader it came from.
     */
    public NativeAd navAd;
    public ATNative navNative;


    /**
     * Native-banner size in pixels, computed in preloadNativeBanner and passed to the SDK as
     * key_width and key_height.
     */
    public int bannerWidth;
    public int bannerHeight;
    /**
     * The loaded, loading and load-time fields for the banner and for nav gate duplicate requests:
     * a loaded ad skips the request, and a pending one less than 5000 ms old blocks it.
     */
    public boolean bannerLoaded;
    public boolean bannerLoading;
    public long bannerLoadTime;
    public int navWidth;
    public int navHeight;
    public boolean navLoaded;
    public boolean navLoading;
    public long navLoadTime;
    /**
     * Time of the last interstitial request; together with interstitialLoading it drops requests
     * made within 5000 ms of a pending one.
     */
    public long lastInterstitialLoadTime;
    public boolean interstitialLoading;


    /**
     * Placement and origin names of the ad being shown, read by the ad callbacks for their events;
     * the show methods set them, and failure or close clears them.
     */
    public String navFromName;
    public String navPlacementName;
    public String intFromName;
    public String intPlacementName;
    public String bannerFromName;
    public String bannerPlacementName;

    /**
     * Set on every showInterstitialAd call, even to null; InterstitialListener reads it to let the
     * splash screen continue after the ad shows or fails.
     */
    public SplashCallback splashCallback;

    /**
     * All bound to the main looper, so every delayed retry, timeout and check task runs on the UI
     * thread.
     */
    public Handler retryHandler = new Handler(Looper.getMainLooper());
    public Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public Handler navRetryHandler = new Handler(Looper.getMainLooper());
    public Handler navCheckHandler = new Handler(Looper.getMainLooper());
    public Handler bannerHandler = new Handler(Looper.getMainLooper());

    public AdsManager() {
    }

    /**
     * Retry delay in milliseconds: a remote config integer in seconds, default 11, times 1000, so
     * 11000 ms unless overridden. The manager argument is only null-checked and does not affect
     * the value.
     */
    public static long getRetryDelayMillis(AdsManager manager) {
        Objects.requireNonNull(manager);
        return FlurryConfig.getInstance().getInt("", 11) * 1000;
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Needs the calling layout to contain both the banner container and the placeholder view;
     * otherwise the stored banner names are cleared and nothing is logged or loaded. isLoadRetry
     * is passed through to the setup task.
     */
    public void loadBannerAdAndShow(SCTBaseActivity activity, String placementName, String fromName, boolean isLoadRetry) {
        LogUtil.debugTag(LogTag.L_TAG_ADS_BANNER,"SCTAdsManager loadBannerAdAndShow ===> placementName: " + placementName + " fromName: " + fromName + " isLoadRetry: " + isLoadRetry);
        FrameLayout container = activity.findViewById(R.id.sctli_ad_banner_container_view);
        View placeholder = activity.findViewById(R.id.sctli_ad_banner_placeholder_view);
        if (container == null || placeholder == null) {
            bannerPlacementName = "";
            bannerFromName = "";
            return;
        }
        // Event parameters carry From and PtName only when the given names are non-empty; a null
        // or empty name just leaves its key out.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(fromName)) {
            map.put("From", fromName);
        }
        if (!TextUtils.isEmpty(placementName)) {
            if ("".equals(placementName)) {
                AnalyticsReporter.logEvent("", map);
            }
            map.put("PtName", placementName);
        }
        AnalyticsReporter.logEvent("", map);

        // The banner work itself is handed to BannerAdSetupTask, queued through
        // ThreadUtils.runOnMainThread with the views and names found above.
        ThreadUtils.runOnMainThread(new BannerAdSetupTask(this, placeholder, activity, container, placementName, fromName, isLoadRetry));


    }

    /**
     * True only when a native loader exists and its last request succeeded; cleared again once an
     * ad is shown or a load fails.
     */
    public boolean isNavAdLoaded() {
        return navNative != null && navLoaded;
    }

    /**
     * Load with no listener and not marked as a retry, so a failure may schedule one retry.
     */
    public void loadInterstitialAd(SCTBaseActivity activity) {
        loadTopOnInterstitial(activity, null, false);
    }

    /**
     * Three outcomes: an ad already ready reports onAdLoaded at once and requests nothing; a
     * pending request under 5000 ms old returns silently without calling the listener; otherwise a
     * fresh ATInterstitial replaces the old one and starts loading, and InterstitialListener
     * passes its result to the listener.
     */
    public void loadTopOnInterstitial(SCTBaseActivity activity, AdLoadListener listener, boolean isLoadRetry) {
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            LogUtil.debugTag(LogTag.L_TAG_ADS, "SCTAdsManager |TopOn| loadTopOnIntAds ===> Ad is Ready not used!!!");
            if (listener != null) {
                listener.onAdLoaded();
            }
            return;
        }
        long time = System.currentTimeMillis();
        long diffLastLoadTime = time - lastInterstitialLoadTime;
        // Example: a request at 0 ms makes a second call at 3000 ms drop here; the timeout task at
        // the default 6000 ms gets past this check, since 6000 is not under 5000.
        if (interstitialLoading && diffLastLoadTime < 5000) {
            LogUtil.debugTag(LogTag.L_TAG_ADS, "SCTAdsManager |TopOn| loadTopOnIntAds ===> Loading Block! diffLastLoadTime: " + diffLastLoadTime);
            return;
        }
        // The unit id is a fixed value in debug mode and a remote config string otherwise.
        interstitialAd = new ATInterstitial(activity, EventReporter.isDebugMode() ? "" : SCTRemoteConfig.getString("", ""));
        interstitialAd.setAdListener(new InterstitialListener(this, listener, isLoadRetry, activity));
        interstitialAd.load();
        // InterstitialListener clears this flag when the request succeeds or fails, which lets the
        // next call through at once.
        interstitialLoading = true;
        lastInterstitialLoadTime = System.currentTimeMillis();
        LogUtil.debugTag(LogTag.L_TAG_ADS, "SCTAdsManager |TopOn| loadTopOnIntAds ===> Called! activity: " + activity);
        LogUtil.debugTag(LogTag.L_TAG_ADS, "SCTAdsManager |TopOn| loadTopOnIntAds ===> Request!");
        AnalyticsReporter.logEventWithArgs("");
        // Fires after a remote config number of seconds (default 6); the task checks the state
        // when it runs rather than when it is posted.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only a request still unanswered is made again, and never on a destroyed screen;
                // a failed one is retried by InterstitialListener.
                if (interstitialLoading && !activity.isDestroyed() && !(interstitialAd != null && interstitialAd.isAdReady())) {
                    loadInterstitialAd(activity);
                }
            }
        }, FlurryConfig.getInstance().getInt("", 6)* 1000);
    }

    /**
     * Same gating as the interstitial: skip if loaded, drop if a request started under 5000 ms
     * ago, otherwise create a new loader and request. isLoadRetry only decides whether a failure
     * schedules another attempt.
     */
    public void preloadNavAd(boolean isLoadRetry) {
        LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager preloadNavAdResult ===> mTopOnNavAdLoadedResult: " + navLoaded + " isLoadRetry: " + isLoadRetry);
        if (isNavAdLoaded()) {
            LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager preloadNavAdResult isNativeAdLoadedResult return!!!");
            return;
        }

        long time = System.currentTimeMillis();

        if (navLoading && time - navLoadTime < 5000) {
            LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager |TopOn| preloadNavAdResult ===> Loading Block!");
            return;
        }

        // Uses the application context, so preloading needs no activity.
        navNative = new ATNative(BaseApplication.instance, EventReporter.isDebugMode() ? "" : SCTRemoteConfig.getString("", ""), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager |TopOn| preloadNavAdResult onNativeAdLoaded ===>");
                navLoaded = true;
                navLoading = false;
                AnalyticsReporter.logEventWithArgs("Ads_Nav_Load_Ss_TO");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager |TopOn| preloadNavAdResult onNativeAdLoadFailed ===>");
                // A failure clears both flags so the next call is not throttled, and clears
                // navFromName for later callbacks.
                navLoaded = false;
                navLoading = false;
                navFromName = "";
                // Only a first attempt schedules a retry; the retry passes true, so a failed retry
                // ends the chain after one extra attempt.
                if (!isLoadRetry) {
                    navRetryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preloadNavAd(true);
                        }
                    }, getRetryDelayMillis(AdsManager.this));
                }
                AttributionTracker.logLoadFail(adError);
            }
        });

        // Width is the screen width less a 16 dp margin on each side; height scales 340 dp by
        // width over screen width. Example: if dpToPx(16) is 48 and dpToPx(340) is 1020 on a 1080
        // px screen, width is 1080-96=984 and height is 984*1020/1080 = 929 after integer
        // division.
        int marginPx = ViewUtils.dpToPx(16);
        navWidth = BaseApplication.instance.getResources().getDisplayMetrics().widthPixels - 2 * marginPx;
        navHeight = navWidth * ViewUtils.dpToPx(340) / (navWidth + 2*marginPx);
        LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager |TopOn| preloadNavAdResult ===> Start");
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_width", navWidth);
        map.put("key_height", navHeight);
        navNative.setLocalExtra(map);

        // The flags and timestamp are set once the request is made; until a callback arrives,
        // repeated calls within 5000 ms return early.
        navNative.makeAdRequest();
        navLoading = true;
        navLoadTime = System.currentTimeMillis();
        LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager |TopOn| preloadNavAdResult ===> Start");
        AnalyticsReporter.logEventWithArgs("");
    }

    public void preloadNativeBanner(boolean isLoadRetry) {
        // Remote switch that defaults to on; when it is off, nothing is requested and the state is
        // left as it is.
        if (!SCTRemoteConfig.getBoolean("", true)) {
            return;
        }
        LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVEBAN,"" + bannerLoaded + " isLoadRetry: " + isLoadRetry);
        boolean isNativeBannerAdLoadedResult = nativeBannerLoader != null && bannerLoaded;
        if (isNativeBannerAdLoadedResult) {
            LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVEBAN,"");
            return;
        }
        long time = System.currentTimeMillis();
        if (bannerLoading && time - bannerLoadTime < 5000) {
            LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVEBAN,"");
            return;
        }
        // NativeBannerListener gets no load listener here; isLoadRetry is passed on to it.
        nativeBannerLoader = new ATNative(BaseApplication.instance, EventReporter.isDebugMode() ? "" : SCTRemoteConfig.getString("", ""), new NativeBannerListener(this, null, isLoadRetry));
        // Full screen width at a 320:56 aspect ratio; for example, 1080 px wide gives 1080*56/320
        // = 189 px high, truncated by the int cast.
        bannerWidth = BaseApplication.instance.getResources().getDisplayMetrics().widthPixels;
        bannerHeight = (int) ((((float)bannerWidth) * 56) / 320);
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_width", bannerWidth);
        map.put("key_height", bannerHeight);
        nativeBannerLoader.setLocalExtra(map);
        nativeBannerLoader.makeAdRequest();
        bannerLoading = true;
        bannerLoadTime = System.currentTimeMillis();
        LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVEBAN,"");
        AnalyticsReporter.logEventWithArgs("");
    }

    /**
     * Returns true only when a ready interstitial was shown. On a miss, the splash screen, if
     * given, moves on at once and a new load starts, so the caller need not request one.
     */
    public final boolean showInterstitialAd(SCTBaseActivity activity, String placementName, String fromName, SplashCallback splashCallback) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(fromName)) {
            params.put("From", fromName);
        }
        if (!TextUtils.isEmpty(placementName)) {
            if ("Ads_Pt_Int_SplashEnd".equals(placementName)) {
                AnalyticsReporter.logEvent("", params);
            } else if ("".equals(placementName)) {
                AnalyticsReporter.logEvent("", params);
            } else if ("".equals(placementName)) {
                AnalyticsReporter.logEvent("", params);
            }
            params.put("PtName", placementName);
        }
        AnalyticsReporter.logEvent("", params);

        // Stored before the ready check, so it is replaced even when no ad is shown.
        this.splashCallback = splashCallback;

        if (this.interstitialAd != null && this.interstitialAd.isAdReady()) {
            // The names are recorded before show() so that click, show and close callbacks can
            // attach them to their events.
            this.intPlacementName = placementName;
            this.intFromName = fromName;
            this.interstitialAd.show(activity);
            LogUtil.debugTag(LogTag.L_TAG_ADS, "SCTAdsManager |TopOn| showIntAd ===> show request!!!");
            HashMap<String, String> showParams = new HashMap<>();
            if (!TextUtils.isEmpty(fromName)) {
                showParams.put("From", fromName);
            }
            if (!TextUtils.isEmpty(placementName)) {
                if ("Ads_Pt_Int_SplashEnd".equals(placementName)) {
                    AnalyticsReporter.logEvent("", showParams);
                } else if ("".equals(placementName)) {
                    AnalyticsReporter.logEvent("", showParams);
                } else if ("".equals(placementName)) {
                    AnalyticsReporter.logEvent("", showParams);
                }
                showParams.put("PtName", placementName);
            }
            AnalyticsReporter.logEvent("", showParams);
            // Sets the splash activity's mIsNeedResumeAdsFinishAction flag;
            // InterstitialListener.onInterstitialAdShow sets the same flag.
            if (splashCallback != null) {
                ((SCTSplashActivity.SplashAdsCallback) splashCallback).splashActivity.mIsNeedResumeAdsFinishAction = true;
            }
            return true;
        } else {
            // Clearing the names keeps this unshown placement out of later callback events.
            this.intPlacementName = "";
            this.intFromName = "";
            if (splashCallback != null) {
                ((SCTSplashActivity.SplashAdsCallback) splashCallback).splashActivity.startNextActivity();
            }
            // Starts a fresh load for next time; the block reason below is read after this call.
            loadTopOnInterstitial(activity, null, false);
            if (this.interstitialAd == null) {
                AttributionTracker.logShowBlocked(placementName, fromName,"Ad_BlockByNull");
            } else if (!this.interstitialAd.isAdReady()) {
                AttributionTracker.logShowBlocked(placementName, fromName,"Ad_BlockByNotReady");
            }
            return false;
        }
    }

    /**
     * Returns true only when a native ad was rendered into container. Every false path calls
     * preloadNavAd, which may be throttled, so callers can try again later.
     */
    public boolean showNativeAd(FrameLayout container, String placementName, String fromName) {
        LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager showNativeAdResult ===>");
        if (!isNavAdLoaded()) {
            preloadNavAd(false);
            // After the preload attempt, a loader that is still null and a loader not yet loaded
            // are reported as separate block cases.
            if (navNative == null) {
                HashMap<String, String> params = new HashMap<>();
                if (!TextUtils.isEmpty("Ad_BlockByNull")) {
                    params.put("From", "Ad_BlockByNull");
                }
                params.put("BlockReason", fromName);
                if (!TextUtils.isEmpty(placementName)) {
                    if ("".equals(placementName)) {
                        AnalyticsReporter.logEvent("", params);
                    } else if ("".equals(placementName)) {
                        AnalyticsReporter.logEvent("", params);
                    } else if ("".equals(placementName)) {
                        AnalyticsReporter.logEvent("", params);
                    } else if ("".equals(placementName)) {
                        AnalyticsReporter.logEvent("", params);
                    } else if ("".equals(placementName)) {
                        AnalyticsReporter.logEvent("", params);
                    } else if ("".equals(placementName)) {
                        AnalyticsReporter.logEvent("", params);
                    } else if ("".equals(placementName)) {
                        AnalyticsReporter.logEvent("", params);
                    }
                    params.put("PtName", placementName);
                }
                AnalyticsReporter.logEvent("", params);
            } else if (!navLoaded) {
                AttributionTracker.logShowBlocked(placementName, fromName,"Ad_BlockByNotReady");
            }
            return false;
        }

        HashMap<String, String> showParams = new HashMap<>();
        if (!TextUtils.isEmpty(fromName)) {
            showParams.put("From", fromName);
        }
        if (!TextUtils.isEmpty(placementName)) {
            if ("".equals(placementName)) {
                AnalyticsReporter.logEvent("", showParams);
            }
            showParams.put("PtName", placementName);
        }
        AnalyticsReporter.logEvent("", showParams);

        boolean isShowNav = false;
        // Handles a missing container or a size not yet computed by marking the ad unloaded and
        // preloading again.
        if (container == null || navNative == null || navWidth <= 0 || navHeight <= 0) {
            navLoaded = false;
            preloadNavAd(false);
            return false;
        }

        // A null result takes the else branch at the end, which resets the flag and preloads.
        NativeAd nativeAd = navNative.getNativeAd();
        if (nativeAd != null) {
            Context context = container.getContext();
            // A new ad view is built for each show; the container's previous children are removed
            // and the view is centered at navWidth by navHeight.
            ATNativeAdView nativeAdView = new ATNativeAdView(context);
            nativeAdView.removeAllViews();
            if (nativeAdView.getParent() == null) {
                container.removeAllViews();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(navWidth, navHeight);
                layoutParams.gravity = Gravity.CENTER;
                container.addView(nativeAdView, layoutParams);
            }
            navAd = nativeAd;
            // These callbacks read navPlacementName and navFromName when the event happens, so
            // they report the names from the latest successful showNativeAd, set further down.
            navAd.setNativeEventListener(new ATNativeEventListener() {

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager showNativeAdResult ===> onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager showNativeAdResult ===> onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int time) {
                    LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager showNativeAdResult ===> onAdVideoProgress:" + time);
                }

                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    // An impression resets navLoaded and requests the next ad; the later
                    // preloadNavAd(true) call is dropped by the 5000 ms check if the first call
                    // started a request.
                    LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager showNativeAdResult ===> onAdImpressed atAdInfo: " + entity.toString());
                    navLoaded = false;
                    preloadNavAd(false);
                    HashMap<String, String> params = new HashMap<>();
                    String placementName = navPlacementName;
                    String fromName = navFromName;
                    if (!TextUtils.isEmpty(fromName)) {
                        params.put("From", fromName);
                    }
                    if (!TextUtils.isEmpty(placementName)) {
                        if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", params);
                        } else if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", params);
                        } else if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", params);
                        } else if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", params);
                        } else if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", params);
                        } else if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", params);
                        } else if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", params);
                        }
                        params.put("PtName", placementName);
                    }
                    AnalyticsReporter.logEvent("", AttributionTracker.appendAdInfo(entity, params));
                    AttributionTracker.logShow("");
                    preloadNavAd(true);
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager showNativeAdResult ===> onAdClicked:\n" + entity.toString());
                    HashMap<String, String> params = new HashMap<>();
                    String placementName = navPlacementName;
                    String fromName = navFromName;
                    if (!TextUtils.isEmpty(fromName)) {
                        params.put("From", fromName);
                    }
                    if (!TextUtils.isEmpty(placementName)) {
                        if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", AttributionTracker.appendAdInfo(entity, params));
                        } else if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", params);
                        } else if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", params);
                        } else if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", params);
                        } else if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", params);
                        } else if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", params);
                        } else if ("".equals(placementName)) {
                            AnalyticsReporter.logEvent("", params);
                        }
                        params.put("PtName", placementName);
                    }
                    AnalyticsReporter.logEvent("", AttributionTracker.appendAdInfo(entity, params));
                }
            });
            // The close button only detaches the ad view from its parent; the loader state is left
            // unchanged.
            navAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView adView, ATAdInfo entity) {
                    LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager showNativeAdResult ===> onAdCloseButtonClick");
                    if (adView.getParent() != null) {
                        ViewGroup parentView = (ViewGroup) adView.getParent();
                        parentView.removeView(adView);
                    }
                }
            });
            // Renders with the AD_NATIVE_RESULT layout, then passes the renderer's views to
            // prepare.
            NativeAdRenderer adRenderer = new NativeAdRenderer(context, AdLayoutType.AD_NATIVE_RESULT);
            nativeAd.renderAdView(nativeAdView, adRenderer);
            nativeAd.prepare(nativeAdView, adRenderer.renderedViews, null);
            // The rendered ad no longer counts as loaded, and a replacement is requested right
            // away.
            navLoaded = false;
            preloadNavAd(false);
            isShowNav = true;
            // Names are stored after rendering, for the impression and click callbacks above.
            navPlacementName = placementName;
            navFromName = fromName;
            LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVE,"SCTAdsManager showNativeAdResult ===> Show Success! mAdNavPlacementNameResult: " + navPlacementName + " mAdNavFromNameResult: " + navFromName);
            HashMap<String, String> successParams = new HashMap<>();
            if (!TextUtils.isEmpty(fromName)) {
                successParams.put("From", fromName);
            }
            if (!TextUtils.isEmpty(placementName)) {
                if ("".equals(placementName)) {
                    AnalyticsReporter.logEvent("", successParams);
                }
                successParams.put("PtName", placementName);
            }
            AnalyticsReporter.logEvent("", successParams);
            // Follow-up check after a remote config number of seconds (default 6): if no ad has
            // loaded by then, preload again; with the default, this falls past the 5000 ms block.
            navCheckHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isNavAdLoaded()) {
                        preloadNavAd(false);
                    }
                }
            }, FlurryConfig.getInstance().getInt("", 6)* 1000);
        } else {
            navLoaded = false;
            preloadNavAd(false);
        }
        return isShowNav;
    }

    /**
     * Marker type; callers pass SCTSplashActivity.SplashAdsCallback, which it is cast to before
     * use.
     */
    public interface SplashCallback {}
    /**
     * Reports the outcome of a request that reaches the SDK, or reports onAdLoaded at once when an
     * ad is already ready; a throttled request calls neither method.
     */
    public interface AdLoadListener {
        void onAdLoaded();
        void onAdFailed();
    }
}
