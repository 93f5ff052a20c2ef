/*
 * Runs as a posted task once the bar's fields are set. It turns those fields into tab views and
 * records each tab in the bar's parallel lists, so NavBarPageChangeListener can recolour them by
 * index.
 */
package lib.sct.app.core.widget.navbar.support;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellevik.scanart.sctframework.view.sctnavibar.view.SCTNavBarView;

/**
 * Builds one tab per tabCount into the bar's navigationLayout: an icon over a title, either one
 * hidden when the item mode or its array leaves it out. Tapping a tab shows its page; tab 0
 * starts selected.
 */
public final class NavBarBuildRunnable implements Runnable {
    public final SCTNavBarView navBar;

    public NavBarBuildRunnable(SCTNavBarView navBar) {
        this.navBar = navBar;
    }

    @Override
    public void run() {
        Context context = navBar.getContext();
        // The count comes from tabCount, not from the arrays, so titleItems or normalIconItems may
        // be shorter; a tab beyond either array hides that part. Nothing clears earlier tabs, so a
        // second run appends a second set.
        for (int i = 0; i < navBar.tabCount; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);

            ImageView iconView = new ImageView(context);
            iconView.setScaleType(navBar.iconScaleType);
            if (navBar.itemMode == 2 || i >= navBar.normalIconItems.length) {
                iconView.setVisibility(View.GONE);
            }
            // The icon is a square of iconSize pixels.
            tab.addView(iconView, new LinearLayout.LayoutParams(navBar.iconSize, navBar.iconSize));

            TextView titleView = new TextView(context);
            titleView.setTextSize(navBar.tabTextSize);
            if (navBar.itemMode != 1 && i < navBar.titleItems.length) {
                titleView.setText(navBar.titleItems[i]);
            } else {
                titleView.setVisibility(View.GONE);
            }
            tab.addView(titleView);

            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (navBar.viewPager != null) {
                        // Jumps straight to the page without the scroll animation; with no pager
                        // the tap does nothing.
                        navBar.viewPager.setCurrentItem(position, false);
                    }
                }
            });
            // Width 0 with weight 1 shares the row equally; for example, four tabs each take a
            // quarter.
            navBar.navigationLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            navBar.tabList.add(tab);
            navBar.iconViewList.add(iconView);
            navBar.titleViewList.add(titleView);
        }
        // A throwaway listener is used only for its selectTab, which gives tab 0 its select icon
        // and colour; selectIconItems must be at least as long as normalIconItems for that.
        new NavBarPageChangeListener(navBar).selectTab(0);
    }
}
