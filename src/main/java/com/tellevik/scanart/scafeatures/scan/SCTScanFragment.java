/*
 * Runs the camera barcode scanner screen. It sizes the ZXingView scan box from the screen metrics
 * and hides the preview behind a permission mask until camera access is granted. It also offers a
 * gallery picker and a flashlight toggle, and sends each decoded text to a result activity chosen
 * by its prefix or markers. Lifecycle callbacks drive the camera: onStart starts scanning when
 * camera permission is held, onStop stops it, and onPause/onResume reapply the flashlight choice
 * kept in mIsFlashlightOff. mZXingView stays null until initViews runs, so the lifecycle and scan
 * methods check it first. The host sets mIsInScanFragment, which decides whether a decode opens a
 * result screen.
 */
package com.tellevik.scanart.scafeatures.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import pub.devrel.easypermissions.EasyPermissions;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.tellevik.scanart.scacore.base.SCTBaseFragment;
import com.tellevik.scanart.scafeatures.calendar.SCTCalendarScanResultActivity;
import com.tellevik.scanart.scafeatures.contact.SCTContactScanResultActivity;
import com.tellevik.scanart.scafeatures.email.SCTEmailScanResultActivity;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;
import com.tellevik.scanart.scafeatures.sms.SCTSmsScanResultActivity;
import com.tellevik.scanart.scafeatures.text.SCTTextScanResultActivity;
import com.tellevik.scanart.scafeatures.url.SCTUrlScanResultActivity;
import com.tellevik.scanart.scafeatures.wifi.SCTWifiScanResultActivity;
import com.scan.art.barcode.qrscanner.R;

import f.a.c.a.d_2;
import f.a.c.a.e_2;
import f.a.c.a.i_2;

import app.events.BaseApplication;
import app.prefs.SctPrefs;
import app.launch.BuildFlags;
import app.ads.AttributionTracker;
import app.log.LogUtil;
import app.date.DayUtils;
import app.util.PermissionUtils;
import app.util.ReflectionCache;
import app.util.ViewUtils;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Map;

import static app.log.LogTag.L_TAG_SCAN;

public class SCTScanFragment extends SCTBaseFragment implements QRCodeView.Delegate {
    /**
     * Passed to EasyPermissions when the picture button lacks storage read permission; the mask
     * buttons use the separate literal codes 101 and 102, which onRequestPermissionsResult
     * handles.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 0x03;
    /**
     * Request code for the photo picker; onActivityResult decodes a picture only when the result
     * carries this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 0x29A;
    /**
     * Overlay shown in place of the preview while camera permission is missing; initMaskView or
     * onRequestPermissionsResult hides it once permission is granted.
     */
    private View mMaskViewContainerView;
    private boolean mIsMaskUseCamera;
    private ZXingView mZXingView;
    private TextView mScanFlashlightBtnTv;
    /**
     * Starts true, so the first button press runs the lit branch; onPause and onResume read it to
     * reapply the user's choice.
     */
    private boolean mIsFlashlightOff = true;
    /**
     * Host activity, used for the audio service and to launch result screens with the activity's
     * own startActivityForResult and request code 100.
     */
    private SCTMainActivity mMainActivity;
    /**
     * When false, decodes still vibrate but open no result screen.
     */
    private boolean mIsInScanFragment = true;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * initViews then takes mMainActivity from the host.
     */
    public SCTScanFragment() {
    }

    /**
     * Sets the host early, but initViews replaces it with getActivity() anyway.
     */
    public SCTScanFragment(SCTMainActivity mainActivity) {
        mMainActivity = mainActivity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sctlay_scan_fragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void initViews(View view) {
        // Throws ClassCastException unless the host activity is an SCTMainActivity.
        mMainActivity = (SCTMainActivity) getActivity();
        View selectImageBtnTv = view.findViewById(R.id.scan_image_btntv);
        selectImageBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
                // The picker opens only in the else branch, so one click either asks for
                // permission or opens the picker, never both.
                if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                    EasyPermissions.requestPermissions(getActivity(),
                            getString(R.string.sctstr_permission_used_tips),
                            REQUEST_CODE_QRCODE_PERMISSIONS, perms);
                } else {
                    // Same picker setup as openPhoto: at most one picture, no camera folder and no
                    // preselection, so onActivityResult reads only index 0.
                    Intent photoPickerIntent = new Intent(getContext(), BGAPhotoPickerActivity.class);
                    photoPickerIntent.putExtra("EXTRA_CAMERA_FILE_DIR", (Serializable) null);
                    photoPickerIntent.putExtra("EXTRA_MAX_CHOOSE_COUNT", 1);
                    photoPickerIntent.putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", null);
                    photoPickerIntent.putExtra("EXTRA_PAUSE_ON_SCROLL", false);
                    startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
                }
                // Counted on every tap, whether or not permission was already there.
                AttributionTracker.trackClick("ScanImg");
            }
        });
        mScanFlashlightBtnTv = view.findViewById(R.id.scan_flashlight_btntv);
        mScanFlashlightBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips first and the branches act on its new value, so the first tap
                // takes the start value true to false and runs the else branch.
                mIsFlashlightOff = !mIsFlashlightOff;
                if (mIsFlashlightOff) {
                    changeDrawable(R.drawable.sctimg_scan_flashlight_off);
                    mScanFlashlightBtnTv.setText(R.string.sctstr_scan_turn_on);
                    // Same guarded call sequence that onPause runs while the light is on.
                    d_2 cameraPreview = mZXingView.t;
                    if (cameraPreview.a()) {
                        cameraPreview.x.a(cameraPreview.s, false);
                    }
                } else {
                    changeDrawable(R.drawable.sctimg_scan_flashlight_on);
                    // onResume repeats this call whenever the flag is false.
                    mZXingView.e();
                    mScanFlashlightBtnTv.setText(R.string.sctstr_scan_turn_off);
                }
                AttributionTracker.trackClick("Flashlight");
            }
        });
        // Stays invisible until startScan shows it, so no preview appears before camera permission
        // is granted.
        mZXingView = view.findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);
        mZXingView.setVisibility(View.INVISIBLE);
        // The sizing below runs only when the view returns a box; otherwise the buttons keep their
        // layout margins.
        i_2 scanBoxView = mZXingView.getScanBoxView();
        if (scanBoxView != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) BaseApplication.instance.getSystemService(Context.WINDOW_SERVICE);
            // Fallback width used when no WindowManager or default display is available.
            int windowWidth = 1080;
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(displayMetrics);
                    windowWidth = displayMetrics.widthPixels;
                }
            }
            // This height comes from resources and may leave out system bars; the branches below
            // adjust it.
            int windowHeight = BaseApplication.instance.getResources().getDisplayMetrics().heightPixels;
            boolean compatEnabled = BuildFlags.compatEnabled;
            // With the compat flag only the real display size is consulted and no navigation-bar
            // arithmetic runs; the height falls back to 1920 when no WindowManager is available.
            // Example: reported 1794 and real 1920 give 1920.
            if (compatEnabled) {
                // Use the real display height when it is larger than the reported one
                WindowManager realWindowManager = (WindowManager) BaseApplication.instance.getSystemService(Context.WINDOW_SERVICE);
                if (realWindowManager == null) {
                    windowHeight = 1920;
                } else {
                    Point realSize = new Point();
                    realWindowManager.getDefaultDisplay().getRealSize(realSize);
                    if (realSize.y > windowHeight) {
                        windowHeight = realSize.y;
                    }
                }
            } else {
                Context appContext = BaseApplication.instance;
                int navigationBarHeight;
                if (appContext != null) {
                    if (appContext instanceof Activity && compatEnabled) {
                        Activity activity = (Activity) appContext;
                        DisplayMetrics activityMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(activityMetrics);
                        int usableHeight = activityMetrics.heightPixels;
                        activity.getWindowManager().getDefaultDisplay().getRealMetrics(activityMetrics);
                        int realHeight = activityMetrics.heightPixels;
                        if (realHeight > usableHeight) {
                            navigationBarHeight = realHeight - usableHeight;
                        } else {
                            navigationBarHeight = 0;
                        }
                    } else {
                        // Assumes a navigation bar is present, then lets the system config, the
                        // qemu.hw.mainkeys property and a permanent menu key rule it out.
                        Resources resources = appContext.getResources();
                        boolean hasNavigationBar = true;
                        if (BuildFlags.navigationBarCheckEnabled) {
                            try {
                                // ReflectionCache holds class lookups, so SystemProperties is
                                // loaded by name only once and reused on later calls.
                                Map classCache = ReflectionCache.classCache;
                                Class<?> systemPropertiesClass = (Class<?>) classCache.get("android.os.SystemProperties");
                                if (systemPropertiesClass == null) {
                                    systemPropertiesClass = Class.forName("android.os.SystemProperties");
                                    classCache.put("android.os.SystemProperties", systemPropertiesClass);
                                }
                                Method getMethod = ReflectionCache.getCachedMethod(systemPropertiesClass, "get", String.class);
                                getMethod.setAccessible(true);
                                // get is static, so the receiver is null.
                                String mainKeys = (String) getMethod.invoke(null, "qemu.hw.mainkeys");
                                // If the framework has no config_showNavigationBar the id is 0,
                                // and neither that config nor mainKeys changes the assumption.
                                int showNavigationBarId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
                                if (showNavigationBarId != 0) {
                                    hasNavigationBar = resources.getBoolean(showNavigationBarId);
                                    // "1" means hardware keys are forced, so there is no navigation bar
                                    if ("1".equals(mainKeys)) {
                                        hasNavigationBar = false;
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        // A permanent menu key means hardware keys, so the bar is treated as
                        // absent.
                        if (hasNavigationBar && ViewConfiguration.get(appContext).hasPermanentMenuKey()) {
                            hasNavigationBar = false;
                        }
                        if (!hasNavigationBar) {
                            if (LogUtil.enabled) {
                                Log.i("raglog_tag_cm",
                                        "SCTViewUtils getNavigationBarHeightUnconcerned ===> No navigation bar");
                            }
                            navigationBarHeight = 0;
                        } else {
                            // Tries the portrait dimen first, then the landscape one; when both
                            // ids are missing the height is 0.
                            int heightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                            if (heightId > 0) {
                                navigationBarHeight = resources.getDimensionPixelSize(heightId);
                            } else {
                                int landscapeHeightId = resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
                                if (landscapeHeightId > 0) {
                                    navigationBarHeight = resources.getDimensionPixelSize(landscapeHeightId);
                                } else {
                                    navigationBarHeight = 0;
                                }
                            }
                        }
                    }
                } else {
                    navigationBarHeight = 0;
                }
                // Count the navigation bar in only when that gives a round height
                if (navigationBarHeight != 0 && windowHeight % 10 != 0) {
                    // Example: a reported 1794 with a 126 px bar is not round, but 1920 is, so
                    // 1920 is used; 1794 with a 130 px bar gives 1924, and the height stays 1794.
                    int fullHeight = navigationBarHeight + windowHeight;
                    if (fullHeight % 10 == 0) {
                        windowHeight = fullHeight;
                    }
                }
            }
            // Worked example for 1080x1920: box side (int)(1080*0.76f)=820, topOffset
            // (int)(1920/6.5f)=295, label gap (int)(1920/10.5f)=182, box top (1920-820)/2-295=255,
            // buttons at 255+820+182=1257.
            float rectWidthRatio = 0.76f;
            int marginRight = 0;
            int topOffset = (int) (windowHeight / 6.5f);
            int bottomLabelMargin = (int) (windowHeight / 10.5f);
            int rectWidth = (int) (windowWidth * rectWidthRatio);
            // The box is square: its height equals its width.
            int rectHeight = rectWidth;
            // Centres the box vertically, then lifts it by topOffset.
            int rectTopOffset = (windowHeight - rectHeight) / 2 - topOffset;
            int labelMarginTop = rectTopOffset + rectHeight + bottomLabelMargin;
            scanBoxView.setRectWidth(rectWidth);
            scanBoxView.setRectHeight(rectHeight);
            scanBoxView.setTopOffset(rectTopOffset);
            // Both buttons sit just below the box; the flashlight button is placed 65 dp from the
            // left.
            ViewUtils.setViewMargins(selectImageBtnTv, 0, labelMarginTop, marginRight, 0);
            ViewUtils.setViewMargins(mScanFlashlightBtnTv, ViewUtils.dpToPx(65), labelMarginTop, 0, 0);
        }
        // Runs after mZXingView is set because initMaskView may call startScan at once.
        initMaskView(view);
    }

    @Override
    public void onViewInitFinished(View view) {

    }

    @Override
    public void setViewListener(View view) {

    }

    private void changeDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws only drawables that have bounds, so the bounds are set to the
        // minimum size; the icon goes above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mScanFlashlightBtnTv.setCompoundDrawables(null, drawable, null, null);
    }

    private void initMaskView(View zxingLayoutView) {
        mMaskViewContainerView = zxingLayoutView.findViewById(R.id.scan_mask_cnv);
        // With camera permission already granted, the mask hides and scanning starts at once;
        // otherwise the mask waits for a tap.
        if (ContextCompat.checkSelfPermission(BaseApplication.instance, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mMaskViewContainerView.setVisibility(View.GONE);
            startScan();
        } else {
            mMaskViewContainerView.setVisibility(View.VISIBLE);
        }
        zxingLayoutView.findViewById(R.id.scan_camera_cnv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                // Skips clicks that arrive after the fragment has been detached.
                if (activity == null) {
                    return;
                }
                int cameraPermission = ContextCompat.checkSelfPermission(BaseApplication.instance, Manifest.permission.CAMERA);
                boolean hasPermission = cameraPermission == PackageManager.PERMISSION_GRANTED;
                if (hasPermission) {
                    startScan();
                } else {
                    // The result comes back under 101, where a grant hides the mask and starts
                    // scanning.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 101);
                }
            }
        });
        zxingLayoutView.findViewById(R.id.scan_image_cnv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                int cameraPermission = ContextCompat.checkSelfPermission(BaseApplication.instance, Manifest.permission.CAMERA);
                int writePermission = ContextCompat.checkSelfPermission(BaseApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int readPermission = ContextCompat.checkSelfPermission(BaseApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE);
                // All three permissions are needed before scanning starts and the picker opens; if
                // any is missing, all three are requested under 102.
                boolean hasPermission = cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
                if (hasPermission) {
                    startScan();
                    openPhoto();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                }
            }
        });
    }

    @Override
    public void onScanQRCodeSuccess(String restext) {
        LogUtil.debugTag(L_TAG_SCAN, "SCTScanFragment onScanQRCodeSuccess ===> mIsInScanFragment: " + mIsInScanFragment + " result: " + restext);
        Activity activity = getActivity();
        if (activity != null) {
            // Vibrates for 200 ms on every callback, even before the mIsInScanFragment check. It
            // uses VibrationEffect from API 26 and the older long overload below that.
            Vibrator vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }
            }
        }
        // Scans that arrive while the user is on another screen end here without a result screen.
        if (!mIsInScanFragment) {
            return;
        }
        // Null or empty text means nothing readable was found; a centred toast with a custom
        // layout reports it, and no screen opens.
        if (TextUtils.isEmpty(restext)) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View toastView = inflater.inflate(R.layout.sctlay_scan_toast_item, null);
            Toast toast = Toast.makeText(getActivity(), getString(R.string.sctstr_qr_error_detect_tips), Toast.LENGTH_SHORT);
            toast.setView(toastView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            SctPrefs sctPrefs = SctPrefs.SctPrefsHolder.instance;
            SharedPreferences beepPreferences = sctPrefs.prefs;
            // Beeps only when beep_open is set, which defaults to off; the navigation sound effect
            // serves as the beep.
            if (beepPreferences != null && beepPreferences.getBoolean("beep_open", false)) {
                AudioManager audioManager = (AudioManager) mMainActivity.getSystemService(Context.AUDIO_SERVICE);
                audioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_LEFT);
            }
            SharedPreferences scanResultPreferences = sctPrefs.prefs;
            // scan_result goes from 0 to 1 on the first non-empty result and is never written
            // again; commit writes synchronously.
            if ((scanResultPreferences != null ? scanResultPreferences.getInt("scan_result", 0) : 0) == 0) {
                SharedPreferences editablePreferences = sctPrefs.prefs;
                if (editablePreferences != null) {
                    SharedPreferences.Editor editor = editablePreferences.edit();
                    editor.putInt("scan_result", 1);
                    editor.commit();
                }
            }
            // Both the routing and the content extra use the trimmed text, so leading spaces don't
            // defeat the prefix tests.
            String simpleRestext = restext.trim();
            Log.e("scan result:", simpleRestext);
            Intent intent = new Intent();
            intent.putExtra("content", simpleRestext);
            // Every result screen gets save=true.
            intent.putExtra("save", true);
            if (simpleRestext.startsWith("http://") || simpleRestext.startsWith("https://")) {
                intent.setClass(getContext(), SCTUrlScanResultActivity.class);
                AttributionTracker.trackScanType("Url");
            } else if (simpleRestext.startsWith("smsto:") || simpleRestext.startsWith("SMSTO:")) {
                intent.setClass(getContext(), SCTSmsScanResultActivity.class);
                AttributionTracker.trackScanType("SMS");
            } else if (simpleRestext.startsWith("mailto:") || simpleRestext.startsWith("MAILTO:")) {
                intent.setClass(getContext(), SCTEmailScanResultActivity.class);
                AttributionTracker.trackScanType("Email");
            } else if (simpleRestext.startsWith("matmsg:to:") || simpleRestext.startsWith("MATMSG:TO:")) {
                intent.setClass(getContext(), SCTEmailScanResultActivity.class);
                AttributionTracker.trackScanType("EmailMsg");
            } else if (simpleRestext.startsWith("wifi:") || simpleRestext.startsWith("WIFI:")) {
                intent.setClass(getContext(), SCTWifiScanResultActivity.class);
                AttributionTracker.trackScanType("WiFi");
            } else if (simpleRestext.startsWith("MECARD:") || simpleRestext.startsWith("mecard:")) {
                intent.setClass(getContext(), SCTContactScanResultActivity.class);
                AttributionTracker.trackScanType("Contact");
            } else if (simpleRestext.contains("BEGIN:VCARD") && simpleRestext.contains("END:VCARD")) {
                intent.setClass(getContext(), SCTContactScanResultActivity.class);
                AttributionTracker.trackScanType("ContactVc");
            } else if (simpleRestext.contains("BEGIN:VEVENT") || simpleRestext.contains("END:VEVENT")) {
                intent.setClass(getContext(), SCTCalendarScanResultActivity.class);
                AttributionTracker.trackScanType("Calendar");
            } else {
                intent.setClass(getContext(), SCTTextScanResultActivity.class);
                AttributionTracker.trackScanType("Text");
            }
            // Launched through the host activity under request code 100.
            mMainActivity.startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debugTag(L_TAG_SCAN, "SCTScanFragment onStart ===>");
        // Restarts scanning each time the fragment starts, but only with camera permission;
        // without it the mask stays as it is.
        if (ContextCompat.checkSelfPermission(BaseApplication.instance, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        }
    }

    @Override
    public void onStop() {
        LogUtil.debugTag(L_TAG_SCAN, "SCTScanFragment onStop ===>");
        // Scanning stops before super.onStop runs.
        stopScan();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debugTag(L_TAG_SCAN, "SCTScanFragment onPause ===>");
        // Reapplies the lit state chosen with the button; onPause ran the off-path calls without
        // changing the flag.
        if (!mIsFlashlightOff && mZXingView != null) {
            mZXingView.e();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debugTag(L_TAG_SCAN, "SCTScanFragment onPause ===>");
        // Runs the button's off-path calls but leaves mIsFlashlightOff false, so onResume knows to
        // turn the light back on.
        if (mZXingView != null && !mIsFlashlightOff) {
            d_2 cameraPreview = mZXingView.t;
            if (cameraPreview.a()) {
                cameraPreview.x.a(cameraPreview.s, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mZXingView != null) {
            // Stops scanning and clears v before super.onDestroy.
            mZXingView.l();
            mZXingView.v = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mZXingView != null) {
            // After any returned activity, whatever the request code or result, this runs the same
            // calls as startSpot and also shows u.
            mZXingView.w = true;
            mZXingView.j();
            mZXingView.h();
            if (mZXingView.u != null) {
                mZXingView.u.setVisibility(View.VISIBLE);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY && data != null) {
            // Only index 0 is read because the picker was limited to one picture.
            final String picturePath = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
            // Decode the picked picture in the background
            e_2 decodeTask = new e_2(picturePath, mZXingView);
            // The task is handed AsyncTask.THREAD_POOL_EXECUTOR rather than the default serial
            // executor.
            decodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // The task is also kept on the view in x.
            mZXingView.x = decodeTask;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.debugTag(L_TAG_SCAN, "onRequestPermissionsResult ===> permissions: " + permissions + " grantResults: " + grantResults.length);
        // 101 is the camera request from the mask. A grant hides the mask and starts scanning,
        // while a permanent denial sends the user to the app settings screen.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mMaskViewContainerView.setVisibility(View.GONE);
                startScan();
            } else {
                boolean isDenied = PermissionUtils.isPermissionPermanentlyDenied(getActivity(), Manifest.permission.CAMERA);
                if (isDenied) {
                    DayUtils.openAppSettings(getActivity());
                }
            }
            // Returns so that a 101 result never reaches the 102 handling.
            return;
        }
        if (requestCode == 102) {
            // 102 needs all three grants, in the requested order camera, write, read, before
            // scanning starts and the picker opens; if any of them is permanently denied, the
            // settings screen opens instead.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                mMaskViewContainerView.setVisibility(View.GONE);
                startScan();
                openPhoto();
            } else {
                boolean isDenied = PermissionUtils.isPermissionPermanentlyDenied(getActivity(), Manifest.permission.CAMERA)
                        || PermissionUtils.isPermissionPermanentlyDenied(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || PermissionUtils.isPermissionPermanentlyDenied(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (isDenied) {
                    DayUtils.openAppSettings(getActivity());
                }
            }
        }
    }

    /**
     * The fragment's own startActivityForResult is used, so the picked photo returns to this
     * fragment's onActivityResult under the gallery code.
     */
    public void openPhoto() {
        Intent photoPickerIntent = new Intent(getContext(), BGAPhotoPickerActivity.class);
        photoPickerIntent.putExtra("EXTRA_CAMERA_FILE_DIR", (Serializable) null);
        photoPickerIntent.putExtra("EXTRA_MAX_CHOOSE_COUNT", 1);
        photoPickerIntent.putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", null);
        photoPickerIntent.putExtra("EXTRA_PAUSE_ON_SCROLL", false);
        startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
    }

    /**
     * Turning the flag on restarts scanning through startSpot, which leaves view visibility
     * unchanged; turning it off changes only the flag.
     */
    public void setIsInScanFragment(boolean isInScanFragment) {
        mIsInScanFragment = isInScanFragment;
        if (mIsInScanFragment) {
            startSpot();
        }
    }

    /**
     * Called from onStart, initMaskView, the mask handlers and the permission results. It also
     * shows the view hidden in initViews, and does nothing before initViews sets mZXingView.
     */
    public void startScan() {
        LogUtil.debugTag(L_TAG_SCAN, "SCTScanFragment startScan ===>");
        if (mZXingView != null) {
            mZXingView.setVisibility(View.VISIBLE);
            mZXingView.j();
            mZXingView.w = true;
            mZXingView.j();
            mZXingView.h();
            if (mZXingView.u != null) {
                mZXingView.u.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same calls as startScan, without the visibility changes.
     */
    public void startSpot() {
        LogUtil.debugTag(L_TAG_SCAN, "SCTScanFragment startSpot ===>");
        if (mZXingView != null) {
            mZXingView.w = true;
            mZXingView.j();
            mZXingView.h();
        }
    }

    /**
     * Called from onStop; does nothing while mZXingView is unset.
     */
    public void stopScan() {
        LogUtil.debugTag(L_TAG_SCAN, "SCTScanFragment stopScan ===>");
        if (mZXingView != null) {
            mZXingView.l();
        }
    }
}
