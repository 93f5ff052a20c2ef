package lib.sct.app.core.widget.navbar.support;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.tellevik.scanart.scafeatures.main.SCTMainActivity;
import com.tellevik.scanart.sctframework.view.sctnavibar.view.SCTNavBarView;

/**
 * Marks the shown page's tab and tells the scan page (page 0) whether it is the one shown.
 */
public final class NavBarPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SCTNavBarView navBar;

    public NavBarPageChangeListener(SCTNavBarView navBar) {
        this.navBar = navBar;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        // The bar lives in the main screen's layout, so its context is that activity.
        Context context = navBar.getContext();
        if (context instanceof SCTMainActivity && ((SCTMainActivity) context).mScanFragment != null) {
            ((SCTMainActivity) context).mScanFragment.setIsInScanFragment(position == 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The selected tab gets its selected icon and colour, every other tab the normal ones.
     */
    public void selectTab(int position) {
        for (int i = 0; i < navBar.tabList.size(); i++) {
            boolean selected = i == position;
            if (navBar.itemMode != 2 && i < navBar.normalIconItems.length) {
                navBar.iconViewList.get(i).setImageResource(selected ? navBar.selectIconItems[i] : navBar.normalIconItems[i]);
            }
            navBar.titleViewList.get(i).setTextColor(selected ? navBar.selectTextColor : navBar.normalTextColor);
        }
    }
}
