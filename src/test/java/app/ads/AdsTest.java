package app.ads;

import android.os.Looper;
import android.view.View;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.scan.art.barcode.qrscanner.R;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.tellevik.scanart.scafeatures.create.CreateTest.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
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
        assertFalse(AdsManager.getInstance().showInterstitialAd(main, "Ads_Pt_Int_RtBk", "AdsFrom_RtBk", null));
    }

    @Test
    public void failedLoadsAreRetriedOnceAfterTheDelay() {
        launchMain(0);
        AdsManager ads = AdsManager.getInstance();
        assertTrue(ads.retryHandler.hasMessages(0));
        assertTrue(ads.navRetryHandler.hasMessages(0));
        assertTrue(ads.bannerHandler.hasMessages(0));
        ATBannerView banner = ads.bannerView;
        ATNative nav = ads.navNative;
        ATNative nativeBanner = ads.nativeBannerLoader;

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsManager.getRetryDelayMillis(ads) + 100));
        assertNotSame(banner, ads.bannerView);
        assertNotSame(nav, ads.navNative);
        assertNotSame(nativeBanner, ads.nativeBannerLoader);
        assertFalse(ads.navRetryHandler.hasMessages(0));
        assertFalse(ads.bannerHandler.hasMessages(0));
    }
}
