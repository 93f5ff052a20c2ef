/*
 * Runs the launch screen. It starts loading an interstitial and assigns the app's private "qrcode"
 * preferences to the SctPrefs holder that other screens read. After SPLASH_DURATION it asks
 * AdsManager to show the interstitial with a SplashAdsCallback. startNextActivity opens
 * SCTMainActivity and finishes this screen. When mIsNeedResumeAdsFinishAction is set, that
 * hand-off runs at the next onResume.
 */
package com.tellevik.scanart.scafeatures.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;
import com.scan.art.barcode.qrscanner.R;

import app.analytics.AnalyticsReporter;
import app.prefs.SctPrefs;
import app.ads.AdsManager;

/**
 * 闪屏页
 */

public class SCTSplashActivity extends SCTBaseOriginalActivity {
    /**
     * Delay in milliseconds before the splash interstitial is requested.
     */
    public static final long SPLASH_DURATION = 3500;
    public boolean mIsNeedResumeAdsFinishAction;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sctlay_splash_activity);
        AdsManager.getInstance().loadTopOnInterstitial(this, null, false);
        // Must run before any screen reads SctPrefs. Readers such as the settings fragment treat a
        // null holder as having no stored values.
        SctPrefs.SctPrefsHolder.instance.prefs = getSharedPreferences("qrcode", MODE_PRIVATE);
        mBaseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInterstitialAds();
            }
        }, SPLASH_DURATION);
        AnalyticsReporter.logEventWithArgs("Splash_Show");
    }

    private void showInterstitialAds() {
        AdsManager.getInstance().showInterstitialAd(this, "Ads_Pt_Int_SplashEnd",
                "AdsFrom_SpEnd", new SplashAdsCallback(this));
    }

    /**
     * Declared static, so it holds no implicit outer reference. It reaches the activity only
     * through this field.
     */
    public static class SplashAdsCallback implements AdsManager.SplashCallback {
        public final SCTSplashActivity splashActivity;

        public SplashAdsCallback(SCTSplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }
    }

    @Override
    public boolean needTransparentStatusBar() {
        return false;
    }

    public final void startNextActivity() {
        Intent intent = new Intent();
        intent.setClass(SCTSplashActivity.this, SCTMainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the hand-off so that later resumes do not start the main
        // screen again.
        if (mIsNeedResumeAdsFinishAction) {
            startNextActivity();
            mIsNeedResumeAdsFinishAction = false;
        }
    }
}
