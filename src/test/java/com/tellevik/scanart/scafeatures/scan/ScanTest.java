/*
 * Drives the scan tab of the main screen through camera permission, live preview frames, the
 * torch, picked pictures and content routing. launchMain() goes through the splash screen to the
 * main activity, whose scan fragment owns the ZXingView. Decoded text reaches onScanQRCodeSuccess,
 * which picks a result screen from the text's prefix and starts it with the text as content. A
 * shadow AudioManager records sound effects in a static list, so tests that check beeps clear it
 * first. QR codes are generated with ZXing's QRCodeWriter and fed in as NV21 preview bytes or as a
 * PNG file returned by the photo picker.
 */
package com.tellevik.scanart.scafeatures.scan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scan.art.barcode.qrscanner.R;
import com.tellevik.scanart.scafeatures.calendar.SCTCalendarScanResultActivity;
import com.tellevik.scanart.scafeatures.contact.SCTContactScanResultActivity;
import com.tellevik.scanart.scafeatures.email.SCTEmailScanResultActivity;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;
import com.tellevik.scanart.scafeatures.sms.SCTSmsScanResultActivity;
import com.tellevik.scanart.scafeatures.splash.SCTSplashActivity;
import com.tellevik.scanart.scafeatures.text.SCTTextScanResultActivity;
import com.tellevik.scanart.scafeatures.url.SCTUrlScanResultActivity;
import com.tellevik.scanart.scafeatures.wifi.SCTWifiScanResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanTest.BeepShadow.class)
public class ScanTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Replaces AudioManager for this class so that playSoundEffect records its effect type in
     * EFFECTS instead of playing a sound.
     */
    @Implements(AudioManager.class)
    public static class BeepShadow extends ShadowAudioManager {
        /**
         * The list is static and so shared by every test in the class; a test that asserts on it
         * must clear it first.
         */
        static final List<Integer> EFFECTS = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effectType) {
            EFFECTS.add(effectType);
        }
    }

    private SCTMainActivity launchMain() {
        // Starting from the package's launch intent reaches the splash activity the way a launcher
        // would.
        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        Activity splash = Robolectric.buildActivity(SCTSplashActivity.class, launch).setup().get();
        // Idling the main looper for five seconds lets delayed work posted by the splash run, so
        // its started intent for the main screen is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent main = shadowOf(splash).getNextStartedActivity();
        SCTMainActivity activity = Robolectric.buildActivity(SCTMainActivity.class, main).setup().get();
        // A further idle lets work posted during the main screen's setup finish before the test
        // touches the scan fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static BitMatrix qr(String text, int width, int height) throws Exception {
        // The code is encoded into a width by height BitMatrix with each cell set or clear, ready
        // to be drawn into pixels.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
    }

    private static String startedScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, which the routing and picture tests use to prove
        // no screen opened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void withoutCameraTheMaskShowsAndItsButtonsAskForPermission() {
        SCTMainActivity activity = launchMain();
        View page = activity.mScanFragment.getView();
        ZXingView zxingView = page.findViewById(R.id.zxingview);
        // With no camera permission, the scan mask is visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.scan_mask_cnv).getVisibility());
        assertNull(zxingView.t.s);

        // The camera button on the mask asks for CAMERA with request code 101; the image button
        // asks with code 102.
        page.findViewById(R.id.scan_camera_cnv).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        page.findViewById(R.id.scan_image_cnv).performClick();
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        // Delivering a granted result for code 101 hides the mask and shows the ZXingView.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, page.findViewById(R.id.scan_mask_cnv).getVisibility());
        assertEquals(View.VISIBLE, zxingView.getVisibility());
        assertNotNull(zxingView.t.s);
    }

    @Test
    public void decodedFrameVibratesBeepsAndOpensTheResultScreen() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        SCTMainActivity activity = launchMain();
        // commit() writes the beep preference at once, before the frame is decoded and the setting
        // is read.
        mApp.getSharedPreferences("qrcode", Context.MODE_PRIVATE).edit().putBoolean("beep_open", true).commit();
        BeepShadow.EFFECTS.clear();
        ZXingView zxingView = activity.mScanFragment.getView().findViewById(R.id.zxingview);
        assertEquals(View.GONE, activity.mScanFragment.getView().findViewById(R.id.scan_mask_cnv).getVisibility());
        Camera camera = zxingView.t.s;
        assertTrue(shadowOf(camera).isPreviewing());

        BitMatrix matrix = qr("https://example.com/a", 640, 480);
        // An NV21 frame holds width * height luma bytes followed by half as many chroma bytes: 640
        // * 480 * 3 / 2 = 460,800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // 128 is the neutral chroma value; only the luma plane that follows carries the code.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // Dark modules get luma 0 and light ones luma 255, so the QR image fills the luma
                // plane one byte per pixel.
                nv21[y * 640 + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Hands the frame to the preview callback, which runs the decode and the steps that follow
        // it.
        shadowOf(camera).invokePreviewCallback(nv21);

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A successful decode vibrates for 200 ms and, with beep_open on, plays
        // FX_FOCUS_NAVIGATION_LEFT exactly once.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertEquals(Arrays.asList(AudioManager.FX_FOCUS_NAVIGATION_LEFT), BeepShadow.EFFECTS);
        // The URL result screen is started for result with code 100 and save true, so this scan is
        // recorded.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(SCTUrlScanResultActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("https://example.com/a", started.intent.getStringExtra("content"));
        assertTrue(started.intent.getBooleanExtra("save", false));
    }

    @Test
    public void flashlightTogglesTheTorchAndTheButton() {
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        SCTMainActivity activity = launchMain();
        View page = activity.mScanFragment.getView();
        Camera camera = ((ZXingView) page.findViewById(R.id.zxingview)).t.s;
        TextView button = page.findViewById(R.id.scan_flashlight_btntv);

        // Each click flips the torch and the button label: first on, with a turn-off label, then
        // off, with a turn-on label.
        button.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(activity.getString(R.string.sctstr_scan_turn_off), button.getText().toString());
        button.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(activity.getString(R.string.sctstr_scan_turn_on), button.getText().toString());
    }

    @Test
    public void pictureIsPickedDecodedAndRouted() throws Exception {
        SCTMainActivity activity = launchMain();
        View imageButton = activity.mScanFragment.getView().findViewById(R.id.scan_image_btntv);
        // Without storage permission the image button asks for READ_EXTERNAL_STORAGE; Robolectric
        // records that request as a started REQUEST_PERMISSIONS activity.
        imageButton.performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BitMatrix matrix = qr("WIFI:T:WPA;S:Home;P:pw;;", 300, 300);
        // The BitMatrix is copied pixel by pixel into a bitmap, black for set cells and white for
        // the rest, so the picked file holds a readable code.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertEquals(SCTWifiScanResultActivity.class.getName(), pick(activity, imageButton, bitmap));
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // An all-white picture decodes to nothing, starts no screen and shows the detect error
        // toast.
        assertNull(pick(activity, imageButton, blank));
        assertEquals(activity.getString(R.string.sctstr_qr_error_detect_tips), ShadowToast.getTextOfLatestToast());
    }

    private String pick(SCTMainActivity activity, View imageButton, Bitmap picture) throws Exception {
        // The picture is written as a PNG into the cache directory, and its path is what the
        // picker result returns.
        File file = new File(mApp.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With storage permission granted, the image button now opens the photo picker instead of
        // asking for permission.
        imageButton.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(file.getPath()));
        // The selected path is returned under EXTRA_SELECTED_PHOTOS, the key the scan screen reads
        // from the picker result.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", paths));
        ZXingView zxingView = activity.mScanFragment.getView().findViewById(R.id.zxingview);
        // The test blocks on zxingView.x and then idles the main looper, so whatever was posted
        // once decoding finished has run before the started screen is read.
        zxingView.x.get();
        shadowOf(Looper.getMainLooper()).idle();
        return startedScreen(activity);
    }

    @Test
    public void contentTypeRouting() {
        SCTMainActivity activity = launchMain();
        SCTScanFragment fragment = activity.mScanFragment;
        BeepShadow.EFFECTS.clear();
        String[][] cases = {
                {"http://a.b", SCTUrlScanResultActivity.class.getName()},
                {"https://a.b", SCTUrlScanResultActivity.class.getName()},
                {"HTTP://A.B", SCTTextScanResultActivity.class.getName()},
                {"smsto:1:hi", SCTSmsScanResultActivity.class.getName()},
                {"SMSTO:1:hi", SCTSmsScanResultActivity.class.getName()},
                {"mailto:a@b.c", SCTEmailScanResultActivity.class.getName()},
                {"MAILTO:a@b.c", SCTEmailScanResultActivity.class.getName()},
                {"Mailto:a@b.c", SCTTextScanResultActivity.class.getName()},
                {"matmsg:to:a@b.c;;", SCTEmailScanResultActivity.class.getName()},
                {"MATMSG:TO:a@b.c;;", SCTEmailScanResultActivity.class.getName()},
                {"wifi:S:x;;", SCTWifiScanResultActivity.class.getName()},
                {"WIFI:S:x;;", SCTWifiScanResultActivity.class.getName()},
                {"Wifi:S:x;;", SCTTextScanResultActivity.class.getName()},
                {"MECARD:N:Ann;;", SCTContactScanResultActivity.class.getName()},
                {"mecard:N:Ann;;", SCTContactScanResultActivity.class.getName()},
                {"x BEGIN:VCARD\nN:Ann\nEND:VCARD", SCTContactScanResultActivity.class.getName()},
                {"BEGIN:VCARD\nN:Ann", SCTTextScanResultActivity.class.getName()},
                {"BEGIN:VCALENDAR\nBEGIN:VEVENT\nSUMMARY:x", SCTCalendarScanResultActivity.class.getName()},
                {"SUMMARY:x\nEND:VEVENT", SCTCalendarScanResultActivity.class.getName()},
                {"hello", SCTTextScanResultActivity.class.getName()},
        };
        for (String[] c : cases) {
            // The two leading spaces and the trailing newline are trimmed: the started screen
            // receives exactly c[0] as its content.
            fragment.onScanQRCodeSuccess("  " + c[0] + "\n");
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(c[0], c[1], intent.getComponent().getClassName());
            assertEquals(c[0], intent.getStringExtra("content"));
        }

        // Empty text starts nothing and shows the detect error toast.
        fragment.onScanQRCodeSuccess("");
        assertNull(startedScreen(activity));
        assertEquals(activity.getString(R.string.sctstr_qr_error_detect_tips), ShadowToast.getTextOfLatestToast());
        // While the fragment is marked as not in the scan tab, a decoded result is ignored;
        // marking it back makes the same text route again.
        fragment.setIsInScanFragment(false);
        fragment.onScanQRCodeSuccess("hello");
        assertNull(startedScreen(activity));
        fragment.setIsInScanFragment(true);
        fragment.onScanQRCodeSuccess("hello");
        assertEquals(SCTTextScanResultActivity.class.getName(), startedScreen(activity));
        // beep_open is never set in this test, so none of these decodes plays a sound effect.
        assertTrue(BeepShadow.EFFECTS.isEmpty());
    }
}
