/*
 * A ViewPager whose swipe paging can be turned off. While the flag is false it neither intercepts
 * nor handles touches, so events pass to children or back to the parent, and pages can change only
 * through code.
 */
package com.tellevik.scanart.sctframework.view.sctnavibar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SCTNavBarCusViewPager extends ViewPager {

    /**
     * Starts as true, so touch paging works until setCanScroll(false) is called.
     */
    private boolean isCanScroll = true;

    public SCTNavBarCusViewPager(Context context) {
        super(context);
    }

    public SCTNavBarCusViewPager(Context context,
                                 AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }
}
