package com.tellevik.scanart.sctframework.view.sctnavibar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.scan.art.barcode.qrscanner.R;
import com.tellevik.scanart.sctframework.view.sctnavibar.adapter.SCTNavBarViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar over a page container. The owner fills the fields, sets up the pager and posts
 * NavBarBuildRunnable, which builds the tabs into navigationLayout.
 */
public class SCTNavBarView extends RelativeLayout {

    public interface NavBarListener {
    }

    public String[] titleItems;
    public int[] normalIconItems;
    public int[] selectIconItems;
    public List<Fragment> fragmentList;
    public FragmentManager fragmentManager;

    public float navigationHeight;
    public float lineHeight;
    public float layoutHeight;
    /**
     * 0 forces rootLayout to layoutHeight; any other mode keeps it filling this view.
     */
    public int heightMode = 1;
    public int iconSize;
    public int pointSize;
    public ImageView.ScaleType iconScaleType = ImageView.ScaleType.FIT_CENTER;

    /**
     * Text sizes in sp.
     */
    public float tabTextSize = 12;
    public float centerTextSize;
    public int normalTextColor = Color.GRAY;
    public int selectTextColor;
    public int centerNormalTextColor;
    public int centerSelectTextColor;
    public int navigationBackground = Color.WHITE;

    public boolean withoutViewPager;
    /**
     * 0 text and icon, 1 icon only, 2 text only.
     */
    public int itemMode;
    public int tabCount;
    public boolean fitNavigationBar = true;

    public final RelativeLayout rootLayout;
    public final FrameLayout viewPagerContainer;
    public final View lineView;
    public final LinearLayout navigationLayout;

    public final List<View> tabList = new ArrayList<>();
    public final List<ImageView> iconViewList = new ArrayList<>();
    public final List<TextView> titleViewList = new ArrayList<>();
    public final List<View> hintPointList = new ArrayList<>();
    public final List<View> msgPointList = new ArrayList<>();

    public SCTNavBarCusViewPager viewPager;
    public SCTNavBarViewPagerAdapter viewPagerAdapter;
    public NavBarListener navBarListener;

    public SCTNavBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        selectTextColor = ContextCompat.getColor(context, R.color.sctcol_theme_normal);

        // The built-in children carry a tag; untagged children of rootLayout count as left over
        // from an earlier build and are removed by the owner.
        rootLayout = new RelativeLayout(context);
        addView(rootLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The pages fill the whole bar area; fitNavigationBar pads them clear of the tab row.
        viewPagerContainer = new FrameLayout(context);
        viewPagerContainer.setTag("viewPagerContainer");
        rootLayout.addView(viewPagerContainer, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        navigationLayout = new LinearLayout(context);
        navigationLayout.setTag("navigationLayout");
        navigationLayout.setId(View.generateViewId());
        navigationLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams navigationParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        navigationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(navigationLayout, navigationParams);

        lineView = new View(context);
        lineView.setTag("lineView");
        lineView.setBackgroundColor(Color.LTGRAY);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) lineHeight);
        lineParams.addRule(RelativeLayout.ABOVE, navigationLayout.getId());
        rootLayout.addView(lineView, lineParams);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
