/*
 * Base for the app's pages. It inflates the page layout without attaching it, runs the subclass
 * setup hooks once the view exists, and keeps a FragmentEventListener subscribed to the pro-status
 * event from onCreate until onDestroy. Subclasses supply the layout id, title and hooks, and can
 * override onVipStatusChanged, which only logs by default.
 */
package com.tellevik.scanart.scacore.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.event.EventBus;
import app.events.FragmentEventListener;
import app.log.LogTag;
import app.log.LogUtil;

/**
 * A page inflated from getLayoutId(); initViews, setViewListener and onViewInitFinished then run
 * in that order on the new view.
 */
public abstract class SCTBaseFragment extends Fragment {
    private FragmentEventListener mEventListener;

    public abstract int getLayoutId();

    public abstract String getTitle();

    public abstract void initViews(View rootView);

    public abstract void setViewListener(View rootView);

    public abstract void onViewInitFinished(View rootView);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is created in onCreate rather than with the view, so it stays subscribed
        // while the fragment's view is destroyed and recreated. onDestroy removes this same
        // instance.
        mEventListener = new FragmentEventListener(this);
        EventBus.subscribe("billing_pro_user_status_changed", mEventListener);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here would add it twice.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setViewListener(view);
        onViewInitFinished(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.registry.removeListener(mEventListener);
    }

    /**
     * Pads the view's top by the status bar height when the activity lays its content under a
     * transparent status bar.
     */
    public void compatForTransparentStatusBar(View view) {
        FragmentActivity activity = getActivity();
        // Checks the decor-view flag that SCTBaseActivity sets for a transparent status bar. A
        // detached fragment, whose activity is null, leaves the view unchanged.
        if (activity != null && (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
            Resources res = getResources();
            // Looks up the platform's status_bar_height dimension. The height is added to the
            // existing top padding, so calling this twice on one view pads it twice.
            int statusBarHeight = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public void onVipStatusChanged(boolean isVip) {
        LogUtil.debugTag(LogTag.L_TAG_FRAGMENT, getClass().getSimpleName() + " onVipStatusChanged ===> isVip: " + isVip);
    }
}
