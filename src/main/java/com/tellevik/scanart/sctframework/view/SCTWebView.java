/*
 * A WebView set up with fixed settings and drawn in software. On API 21 and 22 it is built on a
 * context created from an empty Configuration instead of the caller's context. Either constructor
 * ends by calling initSettings. setOverScrollMode swallows failures that come from a missing
 * WebView package and rethrows all others.
 */
package com.tellevik.scanart.sctframework.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class SCTWebView extends WebView {

    public SCTWebView(Context context,
                      AttributeSet attrs) {
        // This delegates to the three-argument constructor, which repeats the same API check.
        // initSettings then runs a second time with the same values, leaving the same state.
        this(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 ? context.createConfigurationContext(new Configuration()) : context, attrs, 0);
        initSettings();
    }

    public SCTWebView(final Context context,
                      AttributeSet attrs,
                      int defStyleAttr) {
        super(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 ? context.createConfigurationContext(new Configuration()) : context, attrs, defStyleAttr);
        // Uses a software layer instead of hardware-accelerated drawing for this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initSettings();
    }

    /**
     * Declared final so a subclass cannot change what the constructors run.
     */
    public final void initSettings() {
        WebSettings setting = getSettings();
        setting.setUseWideViewPort(true);//延伸html內容到螢幕
        setting.setLoadWithOverviewMode(true);//將內容被等比例縮小至螢幕解析度(適用全屏顯示用途)

        setting.setDomStorageEnabled(true);//使用H5儲存功能
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用快取，一律從網路載入
        setting.setAllowFileAccess(true); //允許讀取本地文件
        // Zoom is turned off both for gestures and for the built-in controls.
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);
        setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//不允許Https頁面載入Http內容
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);//依螢幕調整大小

    }

    @Override
    public void setOverScrollMode(int mode) {
        // The View constructor calls this method, so swallowing these errors keeps construction
        // from failing when the WebView package is missing. Only stack traces naming one of the
        // three listed missing or unloadable WebView failures are printed and dropped. Every other
        // Throwable is rethrown.
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable e) {
            final String stackTrace = Log.getStackTraceString(e);
            if (stackTrace.contains("android.content.pm.PackageManager$NameNotFoundException") ||
                    stackTrace.contains("java.lang.RuntimeException: Cannot load WebView") ||
                    stackTrace.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                e.printStackTrace();
            } else {
                throw e;
            }
        }
    }
}
