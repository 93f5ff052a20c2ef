/*
 * Launches the app the way the launcher would and follows the splash screen. For three seconds it
 * starts nothing and stays open. By four seconds it has handed itself to the ads manager as the
 * splash callback, found no interstitial ready, started the main activity and finished. The ads
 * singleton and event channels are reset first, because they are static and outlive earlier tests.
 */
package com.tellevik.scanart.scafeatures;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tellevik.scanart.scafeatures.application.SCTApplication;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;
import com.tellevik.scanart.scafeatures.splash.SCTSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ads.AdsManager;
import app.event.EventBus;
import app.events.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashTriesInterstitialAfterDelayThenOpensMainAndFinishes() {
        AdsManager.instance = null;
        EventBus.registry.channels.clear();
        Application app = RuntimeEnvironment.getApplication();
        // The application registers itself as the shared instance when it is created.
        assertSame(app, BaseApplication.instance);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry is the splash screen.
        assertEquals(SCTSplashActivity.class.getName(), launch.getComponent().getClassName());

        SCTSplashActivity splash = Robolectric.buildActivity(SCTSplashActivity.class, launch).setup().get();
        assertEquals(1, ((SCTApplication) app).startedActivityCount);
        // At three seconds nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Between three and four seconds the splash registers its callback with the ads manager,
        // and with no interstitial ready the main activity is started and the splash finishes.
        assertSame(splash, ((SCTSplashActivity.SplashAdsCallback) AdsManager.getInstance().splashCallback).splashActivity);
        assertFalse(AdsManager.getInstance().interstitialAd.isAdReady());
        assertEquals(SCTMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
