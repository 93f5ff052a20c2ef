package com.tellevik.scanart.scacore.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.Lifecycle;

import app.event.EventBus;
import app.events.ActivityEventListener;
import app.log.LogTag;
import app.log.LogUtil;

public class SCTBaseActivity extends AppCompatActivity {
    /**
     * Main-thread handler of this screen; what is still pending when it is destroyed is dropped.
     */
    public final Handler mBaseHandler = new Handler(Looper.getMainLooper());
    private ActivityEventListener mEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needTransparentStatusBar()) {
            // Content is laid out under a transparent status bar.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        mEventListener = new ActivityEventListener(this);
        EventBus.subscribe("billing_pro_user_status_changed", mEventListener);
        EventBus.subscribe("notification_session_start", mEventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.registry.removeListener(mEventListener);
        mBaseHandler.removeCallbacksAndMessages(null);
    }

    public boolean needTransparentStatusBar() {
        return true;
    }

    /**
     * An opaque status bar of this colour, with content below it and dark icons on a light colour.
     */
    public void setStatusBar(int color) {
        getWindow().setStatusBarColor(color);
        getWindow().getDecorView().setSystemUiVisibility(ColorUtils.calculateLuminance(color) > 0.5 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    /**
     * Dialogs are shown only while this screen is visible.
     */
    public boolean isCanDialogDisplay() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public void onSessionStart() {
        LogUtil.debugTag(LogTag.L_TAG_SESSION, getClass().getSimpleName() + " onSessionStart ===>");
    }

    public void onProStatusChanged() {
        LogUtil.debugTag(LogTag.L_TAG_IAP, getClass().getSimpleName() + " onProStatusChanged ===>");
    }
}
