/*
 * Runs the main screen: a bottom tab bar with four fragment pages (scan, create, history,
 * settings) plus banner, interstitial and native ad loading. onCreate sets the layout and status
 * bar, creates the scan fragment, configures and lays out the SCTNavBarView, then preloads ads;
 * onSessionStart preloads ads again. The nav bar is filled through its public fields and measured
 * here, while the tab views themselves are made later by a posted NavBarBuildRunnable.
 * Interstitials appear on activity result code 100 or on a new intent with a matching type extra,
 * and permission results are passed on to every attached fragment.
 */
package com.tellevik.scanart.scafeatures.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.tellevik.scanart.scafeatures.create.SCTCreateFragment;
import com.tellevik.scanart.scafeatures.history.SCTHistoryFragment;
import com.tellevik.scanart.scafeatures.scan.SCTScanFragment;
import com.tellevik.scanart.scafeatures.settings.SCTSettingsFragment;
import com.tellevik.scanart.sctframework.view.sctnavibar.adapter.SCTNavBarViewPagerAdapter;
import com.tellevik.scanart.sctframework.view.sctnavibar.view.SCTNavBarCusViewPager;
import com.tellevik.scanart.sctframework.view.sctnavibar.view.SCTNavBarView;
import com.scan.art.barcode.qrscanner.R;

import app.ads.AdsManager;
import app.config.SCTRemoteConfig;
import app.date.DayUtils;
import app.log.LogTag;
import app.log.LogUtil;
import lib.sct.app.core.widget.navbar.support.NavBarBuildRunnable;
import lib.sct.app.core.widget.navbar.support.NavBarPageChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SCTMainActivity extends SCTBaseOriginalActivity {

    /**
     * Unselected tab icons, in the same order as the tab titles and the fragments in mFragments:
     * scan, create, history, settings.
     */
    private static final int[] NAV_NORMAL_ICON = new int[]{
            R.drawable.sctimg_nav_scan_normal, R.drawable.sctimg_nav_create_normal, R.drawable.sctimg_nav_history_normal, R.drawable.sctimg_nav_setting_normal
    };

    /**
     * Selected tab icons in the same order; because this array is not empty, the nav bar never
     * falls back to the normal icons for selection.
     */
    private static final int[] NAV_SELECT_ICON = new int[]{
            R.drawable.sctimg_nav_scan_select, R.drawable.sctimg_nav_create_select, R.drawable.sctimg_nav_history_select, R.drawable.sctimg_nav_setting_select
    };

    /**
     * Pages given to the ViewPager adapter; a fragment's position in this list is its tab index.
     */
    private final List<Fragment> mFragments = new ArrayList<>(3);
    private SCTNavBarView mSCTNavBarView;
    public SCTScanFragment mScanFragment;

    /**
     * Sets the nav bar's public fields, then does its layout and mode setup inline: sizes the
     * root, tab row and divider, fills center text defaults, picks item mode and tab count, clears
     * earlier views, attaches a ViewPager that cannot be swiped, and posts NavBarBuildRunnable to
     * create the tabs. mScanFragment must be set before the call, since it becomes tab 0.
     */
    private void initTabView() {
        String[] tabTitles = {
                getString(R.string.sctstr_scan_title),
                getString(R.string.sctstr_cr_title),
                getString(R.string.sctstr_history_title),
                getString(R.string.sctstr_settings_title)
        };
        mFragments.add(mScanFragment);
        mFragments.add(new SCTCreateFragment(SCTMainActivity.this));
        mFragments.add(new SCTHistoryFragment(SCTMainActivity.this));
        mFragments.add(new SCTSettingsFragment(SCTMainActivity.this));

        mSCTNavBarView = findViewById(R.id.navigationBar);
        SCTNavBarView navBar = mSCTNavBarView;
        navBar.titleItems = tabTitles;
        navBar.normalIconItems = NAV_NORMAL_ICON;
        navBar.selectIconItems = NAV_SELECT_ICON;
        // Sizes are converted from dp, so on a density of 3 the 65 dp tab row becomes 195 px and
        // the 28 dp icons become 84 px.
        navBar.navigationHeight = DayUtils.dpToPx(navBar.getContext(), 65);
        navBar.iconSize = DayUtils.dpToPx(navBar.getContext(), 28.0F);
        navBar.pointSize = DayUtils.dpToPx(navBar.getContext(), 3);
        navBar.iconScaleType = ImageView.ScaleType.FIT_CENTER;
        navBar.fragmentList = mFragments;
        navBar.fragmentManager = getSupportFragmentManager();

        // The whole bar has to fit at least the tab row plus its divider line
        float minHeight = navBar.navigationHeight + navBar.lineHeight;
        // With the 195 px row above, layoutHeight is raised to at least 195 plus lineHeight if it
        // was smaller.
        if (navBar.layoutHeight < minHeight) {
            navBar.layoutHeight = minHeight;
        }
        // Only heightMode 0 forces the root layout to exactly layoutHeight; other modes keep the
        // height from the layout file.
        if (navBar.heightMode == 0) {
            RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) navBar.rootLayout.getLayoutParams();
            rootParams.height = (int) navBar.layoutHeight;
            navBar.rootLayout.setLayoutParams(rootParams);
        }
        navBar.navigationLayout.setBackgroundColor(navBar.navigationBackground);
        RelativeLayout.LayoutParams navigationParams = (RelativeLayout.LayoutParams) navBar.navigationLayout.getLayoutParams();
        navigationParams.height = (int) navBar.navigationHeight;
        navBar.navigationLayout.setLayoutParams(navigationParams);
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) navBar.lineView.getLayoutParams();
        lineParams.height = (int) navBar.lineHeight;
        navBar.lineView.setLayoutParams(lineParams);

        // Unset center values fall back to the regular tab values
        if (navBar.centerTextSize == 0.0F) {
            navBar.centerTextSize = navBar.tabTextSize;
        }
        if (navBar.centerNormalTextColor == 0) {
            navBar.centerNormalTextColor = navBar.normalTextColor;
        }
        if (navBar.centerSelectTextColor == 0) {
            navBar.centerSelectTextColor = navBar.selectTextColor;
        }

        boolean built = false;
        // Nothing to show when both arrays are empty, so the error is logged and built stays
        // false, which keeps the build runnable from being posted.
        if (navBar.titleItems.length < 1 && navBar.normalIconItems.length < 1) {
            Log.e(navBar.getClass().getName(), "titleItems\u548cnormalIconItems\u4e0d\u80fd\u540c\u65f6\u4e3a\u7a7a");
        } else {
            List<Fragment> fragmentList = navBar.fragmentList;
            // Without fragments or a fragment manager the bar works without a ViewPager
            if (fragmentList != null && fragmentList.size() >= 1 && navBar.fragmentManager != null) {
                navBar.withoutViewPager = false;
            } else {
                navBar.withoutViewPager = true;
            }

            // Item mode: 0 = text and icon, 1 = icon only, 2 = text only
            String[] titleItems = navBar.titleItems;
            if (titleItems != null && titleItems.length >= 1) {
                int[] normalIconItems = navBar.normalIconItems;
                if (normalIconItems != null && normalIconItems.length >= 1) {
                    navBar.itemMode = 0;
                    // With both titles and icons, tabCount is the longer array's length; here both
                    // hold four entries, so tabCount is 4.
                    if (titleItems.length > normalIconItems.length) {
                        navBar.tabCount = titleItems.length;
                    } else {
                        navBar.tabCount = normalIconItems.length;
                    }
                } else {
                    navBar.itemMode = 2;
                    navBar.tabCount = titleItems.length;
                }
            } else {
                navBar.itemMode = 1;
                navBar.tabCount = navBar.normalIconItems.length;
            }

            int[] selectIconItems = navBar.selectIconItems;
            // A missing or empty selected-icon array reuses the normal icons, so selected and
            // unselected tabs look the same.
            if (selectIconItems == null || selectIconItems.length < 1) {
                navBar.selectIconItems = navBar.normalIconItems;
            }

            // Drop views that were added by an earlier build (they carry no tag)
            for (int childIndex = 0; childIndex < navBar.rootLayout.getChildCount(); childIndex++) {
                if (navBar.rootLayout.getChildAt(childIndex).getTag() == null) {
                    navBar.rootLayout.removeViewAt(childIndex);
                }
            }
            // The view lists are cleared so that a rebuild does not keep references to tab views
            // from an earlier build.
            navBar.tabList.clear();
            navBar.iconViewList.clear();
            navBar.titleViewList.clear();
            navBar.hintPointList.clear();
            navBar.msgPointList.clear();
            navBar.navigationLayout.removeAllViews();

            if (!navBar.withoutViewPager) {
                // The ViewPager is created once, given a fixed id and put at index 0 of its
                // container; on later builds it is reused and only its adapter is replaced.
                if (navBar.viewPager == null) {
                    navBar.viewPager = new SCTNavBarCusViewPager(navBar.getContext());
                    navBar.viewPager.setId(R.id.sctnavbar_viewpager);
                    navBar.viewPagerContainer.addView(navBar.viewPager, 0);
                }
                navBar.viewPagerAdapter = new SCTNavBarViewPagerAdapter(navBar.fragmentManager, navBar.fragmentList);
                navBar.viewPager.setAdapter(navBar.viewPagerAdapter);
                // A limit of 10 exceeds the four pages, so every fragment stays alive when
                // switching tabs instead of being torn down and recreated.
                navBar.viewPager.setOffscreenPageLimit(10);
                navBar.viewPager.addOnPageChangeListener(new NavBarPageChangeListener(navBar));
                ((SCTNavBarCusViewPager) navBar.getViewPager()).setCanScroll(false);
            }
            // The bottom padding of tab row plus divider height keeps page content from lying
            // under the bar.
            if (navBar.fitNavigationBar && navBar.getViewPager() != null) {
                navBar.getViewPager().setPadding(0, 0, 0, (int) (navBar.navigationHeight + navBar.lineHeight));
            }
            built = true;
        }
        if (built) {
            // Posting defers creation of the tab views until the view is attached and has gone
            // through a layout pass.
            navBar.post(new NavBarBuildRunnable(navBar));
        }
        mSCTNavBarView.navBarListener = new SCTNavBarView.NavBarListener() {
        };
    }

    private void initViews() {
        mScanFragment = new SCTScanFragment(SCTMainActivity.this);
        initTabView();

    }

    /**
     * Controlled by a remote config flag that defaults to true; when it is off, the banner
     * container and placeholder are hidden, each null-checked because findViewById may find
     * neither.
     */
    private void loadAndShowBannerAd() {
        if (SCTRemoteConfig.getBoolean("SctRc_AdBanMainBt_Pt_St", true)) {
            LogUtil.debugTag(LogTag.L_TAG_ADS_NATIVEBAN, "SCTMainActivity loadAndShowNativeBanAd ===>");
            AdsManager.getInstance().loadBannerAdAndShow(this, "Ads_Pt_Ban_MainBt", "AdsFrom_Ban_MainBt", false);
        } else {
            Objects.requireNonNull(AdsManager.getInstance());
            FrameLayout bannerContainer = findViewById(R.id.sctli_ad_banner_container_view);
            View bannerPlaceholder = findViewById(R.id.sctli_ad_banner_placeholder_view);
            if (bannerContainer != null) {
                LogUtil.debugTag(LogTag.L_TAG_ADS, "SCTAdsManager hideBannerView ===> Banner Gone!");
                bannerContainer.setVisibility(View.GONE);
            }
            if (bannerPlaceholder != null) {
                bannerPlaceholder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the banner first, then preloads an interstitial and the native ads; called from
     * onCreate and again on each session start.
     */
    private void preloadAds() {
        loadAndShowBannerAd();

        AdsManager.getInstance().loadTopOnInterstitial(this, null, false);

        AdsManager mgr = AdsManager.getInstance();
        mgr.preloadNavAd(false);
        mgr.preloadNativeBanner(false);
    }

    /**
     * Shows the return interstitial only when the type extra equals the expected constant; a null
     * intent or a missing extra does nothing, since equals is called on the literal.
     */
    private void tryToShowAdInt(Intent intent) {
        if (intent != null) {
            String fromType = intent.getStringExtra("sctikey_k_type");
            LogUtil.debugTag(LogTag.L_TAG_MAIN, "SCTMainActivity onActivityResult ====> fromType: " + fromType);
            if ("sctiv_show_ad_int".equals(fromType)) {
                AdsManager.getInstance().showInterstitialAd(SCTMainActivity.this, "Ads_Pt_Int_RtBk", "AdsFrom_RtBk", null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debugTag(LogTag.L_TAG_MAIN, "SCTMainActivity onActivityResult ====> requestCode: " + requestCode);
        // Request code 100 shows the interstitial whatever resultCode is, including a cancelled
        // result.
        if (requestCode == 100) {
            AdsManager.getInstance().showInterstitialAd(SCTMainActivity.this, "Ads_Pt_Int_RtBk", "AdsFrom_RtBk", null);
        }
    }

    /**
     * Needs API 23 because Context.getColor(int) used below was added in that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sctlay_main_activity);
        LogUtil.debugTag(LogTag.L_TAG_MAIN, "SCTMainActivity onCreate ====>");

        setStatusBar(getColor(R.color.sctcol_cm_white));
        // Views are built before ads are loaded, so the banner container from the layout is
        // already in place when loadAndShowBannerAd looks it up.
        initViews();

        preloadAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debugTag(LogTag.L_TAG_MAIN, "SCTMainActivity onDestroy ===>");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debugTag(LogTag.L_TAG_MAIN, "SCTMainActivity onNewIntent ====>");

        tryToShowAdInt(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result to every fragment the support manager holds, skipping null entries,
        // so a fragment that asked for a permission through the activity still gets the answer.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debugTag(LogTag.L_TAG_MAIN, "SCTMainActivity onResume ====>");
    }

    @Override
    public void onSessionStart() {
        super.onSessionStart();
        // Runs preloadAds again so the ads are refreshed when a new session begins without the
        // activity being recreated.
        preloadAds();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.debugTag(LogTag.L_TAG_MAIN, "SCTMainActivity onStop ====>");
    }
}
