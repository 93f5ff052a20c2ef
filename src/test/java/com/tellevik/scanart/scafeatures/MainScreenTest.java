/*
 * Exercises the main activity's bottom bar and its pages. Each test builds a fresh main activity
 * after resetting the ads singleton and event channels, then idles the main looper so work posted
 * during setup has run. The tests check tab titles, colours and icons as the selection moves, and
 * that a decoded code opens a result only while the Scan tab is shown. They also check that pages
 * the system recreates are wired to the new activity, and that returning from a result or a
 * show-ad intent loads a new interstitial.
 */
package com.tellevik.scanart.scafeatures;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.scan.art.barcode.qrscanner.R;
import androidx.fragment.app.Fragment;

import com.tellevik.scanart.scafeatures.history.HistoryTest;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;
import com.tellevik.scanart.scafeatures.scan.SCTScanFragment;
import com.tellevik.scanart.scafeatures.text.SCTCreateTextActivity;
import com.tellevik.scanart.sctframework.view.sctnavibar.view.SCTNavBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.ads.AdsManager;
import app.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<SCTMainActivity> mController;
    private SCTMainActivity mMain;

    @Before
    public void setUp() {
        AdsManager.instance = null;
        EventBus.registry.channels.clear();
        mController = Robolectric.buildActivity(SCTMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SCTMainActivity.class)).setup();
        mMain = mController.get();
        // Lets messages posted during create and resume run before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fourTabsSwitchPagesAndTellScanPage() {
        SCTNavBarView bar = mMain.findViewById(R.id.navigationBar);
        assertEquals(4, bar.tabList.size());
        int[] titles = {R.string.sctstr_scan_title, R.string.sctstr_cr_title, R.string.sctstr_history_title, R.string.sctstr_settings_title};
        for (int i = 0; i < 4; i++) {
            assertEquals(mMain.getString(titles[i]), bar.titleViewList.get(i).getText().toString());
        }
        // The first tab is selected on start.
        assertEquals(bar.selectTextColor, bar.titleViewList.get(0).getCurrentTextColor());

        // Clicking a tab moves the pager to that index and swaps colours and icons between the old
        // and the new selection.
        bar.tabList.get(1).performClick();
        assertEquals(1, bar.viewPager.getCurrentItem());
        assertEquals(bar.selectTextColor, bar.titleViewList.get(1).getCurrentTextColor());
        assertEquals(bar.normalTextColor, bar.titleViewList.get(0).getCurrentTextColor());
        assertEquals(R.drawable.sctimg_nav_create_select, shadowOf(bar.iconViewList.get(1).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.sctimg_nav_scan_normal, shadowOf(bar.iconViewList.get(0).getDrawable()).getCreatedFromResId());
        // Away from the Scan tab a decoded code opens nothing; back on it, it opens its result
        mMain.mScanFragment.onScanQRCodeSuccess("hello");
        assertNull(shadowOf(mMain).getNextStartedActivity());
        bar.tabList.get(0).performClick();
        mMain.mScanFragment.onScanQRCodeSuccess("hello");
        assertNotNull(shadowOf(mMain).getNextStartedActivity());

        assertEquals(View.GONE, mMain.findViewById(R.id.sctli_ad_banner_container_view).getVisibility());
    }

    @Test
    public void pagesTheSystemRecreatesStillWork() {
        // Stores a history row with the content "kept" before recreation, so the history page has
        // to load it through the recreated page.
        HistoryTest.insert("ScanResult", HistoryTest.noon(), 3, "kept");
        ((SCTNavBarView) mMain.findViewById(R.id.navigationBar)).tabList.get(2).performClick();
        // Recreation rebuilds the activity while the fragment manager restores the pages, so the
        // checks below exercise restored pages inside the new activity.
        mController.recreate();
        mMain = mController.get();
        shadowOf(Looper.getMainLooper()).idle();
        SCTNavBarView bar = mMain.findViewById(R.id.navigationBar);

        bar.tabList.get(2).performClick();
        assertEquals(Arrays.asList("Today: kept"), HistoryTest.rows(mMain.findViewById(R.id.xrv_warn)));
        bar.tabList.get(1).performClick();
        mMain.findViewById(R.id.text).performClick();
        assertEquals(SCTCreateTextActivity.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
        bar.tabList.get(0).performClick();
        // Reaches the Scan page through the fragment manager, which holds the restored instance
        // after recreation.
        for (Fragment page : mMain.getSupportFragmentManager().getFragments()) {
            if (page instanceof SCTScanFragment) {
                ((SCTScanFragment) page).onScanQRCodeSuccess("hello");
            }
        }
        // The result screen is opened for a result with request code 100, the code that
        // onActivityResult answers by loading a new interstitial in the next test.
        assertEquals(100, shadowOf(mMain).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void returnFromResultOrShowAdIntentTriesInterstitial() {
        AdsManager ads = AdsManager.getInstance();
        Object before = ads.interstitialAd;
        // Request code 101, and an intent whose sctikey_k_type is not sctiv_show_ad_int, both
        // leave the interstitial object as it was.
        mMain.onActivityResult(101, Activity.RESULT_OK, null);
        mController.newIntent(new Intent().putExtra("sctikey_k_type", "other"));
        assertSame(before, ads.interstitialAd);

        // Request code 100 loads a new interstitial even when the result is canceled.
        mMain.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertNotSame(before, ads.interstitialAd);
        before = ads.interstitialAd;
        shadowOf(Looper.getMainLooper()).idle();
        // The sctiv_show_ad_int value in sctikey_k_type also loads a new interstitial.
        mController.newIntent(new Intent().putExtra("sctikey_k_type", "sctiv_show_ad_int"));
        assertNotSame(before, ads.interstitialAd);
    }
}
