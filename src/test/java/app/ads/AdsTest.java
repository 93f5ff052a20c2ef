/*
 * Robolectric tests of ad handling when no ad is served. The main screen's slots stay hidden and
 * no interstitial shows, each failed load schedules a single retry that replaces its loader, and a
 * native express ad renders without a media view or title.
 */
package app.ads;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.scan.art.barcode.qrscanner.R;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.tellevik.scanart.scafeatures.create.CreateTest.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void noFillHidesTheSlotsAndShowsNoInterstitial() {
        // launchMain passes the splash, which goes on without an ad
        SCTMainActivity main = launchMain(1);
        assertEquals(View.GONE, main.findViewById(R.id.sctli_ad_banner_container_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.sctli_ad_banner_placeholder_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.native_ad_container_view).getVisibility());
        // showInterstitialAd reports false when there is nothing to show.
        assertFalse(AdsManager.getInstance().showInterstitialAd(main, "Ads_Pt_Int_RtBk", "AdsFrom_RtBk", null));
    }

    @Test
    public void failedLoadsAreRetriedOnceAfterTheDelay() {
        launchMain(0);
        AdsManager ads = AdsManager.getInstance();
        // A pending message 0 on each handler is the retry queued after the failed load.
        assertTrue(ads.retryHandler.hasMessages(0));
        assertTrue(ads.navRetryHandler.hasMessages(0));
        assertTrue(ads.bannerHandler.hasMessages(0));
        // The current loaders are kept so the test can tell that the retry created new ones.
        ATBannerView banner = ads.bannerView;
        ATNative nav = ads.navNative;
        ATNative nativeBanner = ads.nativeBannerLoader;

        // Moves the main looper past the retry delay, with a 100 ms margin, so the queued retries
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsManager.getRetryDelayMillis(ads) + 100));
        assertNotSame(banner, ads.bannerView);
        assertNotSame(nav, ads.navNative);
        assertNotSame(nativeBanner, ads.nativeBannerLoader);
        // With no new message after the retry, each load is retried only once.
        assertFalse(ads.navRetryHandler.hasMessages(0));
        assertFalse(ads.bannerHandler.hasMessages(0));

        // The failed interstitial is left alone once its retry has answered too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Takes a snapshot after one minute; a second minute must leave the same object, so no
        // further reload replaces it.
        Object settled = ads.interstitialAd;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertSame(settled, ads.interstitialAd);
    }

    @Test
    public void expressAdWithoutMediaViewRenders() {
        Context context = RuntimeEnvironment.getApplication();
        NativeAdRenderer renderer = new NativeAdRenderer(context, AdLayoutType.AD_NATIVE_RESULT);
        View view = renderer.createView(context, 0);
        // An ad that reports itself as native express and overrides nothing else.
        renderer.renderAdView(view, new CustomNativeAd() {
            @Override
            public boolean isNativeExpress() {
                return true;
            }
        });
        // The express branch leaves the media view empty and hides the title.
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.sctli_native_ad_media_v)).getChildCount());
        assertEquals(View.GONE, view.findViewById(R.id.sctli_native_ad_title_tv).getVisibility());
    }
}
