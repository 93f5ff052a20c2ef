/*
 * Tests the code-creating flows end to end and offers helpers that other tests reuse. launchMain
 * goes through the splash to the main activity and selects a tab. create opens an input screen,
 * fills it, taps the title-bar action and opens the result screen from the intent that was
 * started. It then waits for the code image drawn off the main thread, decodes it with ZXing and
 * compares the newest QrResult row. The tests cover the create page's five entries, each flow's
 * encoded text and stored type, saving and sharing the image, and the toasts shown for empty
 * input.
 */
package com.tellevik.scanart.scafeatures.create;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scan.art.barcode.qrscanner.R;
import com.tellevik.scanart.scafeatures.clipboard.SCTClipboardCreateActivity;
import com.tellevik.scanart.scafeatures.clipboard.SCTClipboardCreateResultActivity;
import com.tellevik.scanart.scafeatures.contact.SCTContactCreateActivity;
import com.tellevik.scanart.scafeatures.contact.SCTContactCreateResultActivity;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;
import com.tellevik.scanart.scafeatures.splash.SCTSplashActivity;
import com.tellevik.scanart.scafeatures.text.SCTCreateTextActivity;
import com.tellevik.scanart.scafeatures.text.SCTTextCreateResultActivity;
import com.tellevik.scanart.scafeatures.url.SCTUrlCreateActivity;
import com.tellevik.scanart.scafeatures.url.SCTUrlCreateResultActivity;
import com.tellevik.scanart.scafeatures.wifi.SCTWifiCreateActivity;
import com.tellevik.scanart.scafeatures.wifi.SCTWifiCreateResultActivity;
import com.tellevik.scanart.sctframework.view.sctnavibar.view.SCTNavBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.ads.AdsManager;
import app.db.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateTest {

    /** Launches the app as StartApp does (launcher intent, past the splash) and shows the given tab. */
    public static SCTMainActivity launchMain(int tab) {
        // Cleared so the splash meets a fresh ads manager, as on a cold start.
        AdsManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SCTSplashActivity.class, launch).setup().get();
        // Four seconds is past the point where the splash starts the main activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the intent the splash started, so the main activity gets the same extras a
        // real launch would.
        SCTMainActivity main = Robolectric.buildActivity(SCTMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((SCTNavBarView) main.findViewById(R.id.navigationBar)).tabList.get(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until the pool's work has come back to it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, and runs main-looper
        // messages between sleeps so callbacks posted by background work can land. The final
        // assert fails if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String decode(ImageView code) throws Exception {
        // Expects the image view to hold a BitmapDrawable. Its ARGB pixels become luminance values
        // and are binarized before the QR reader decodes them.
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    static String lastRow(Activity activity) {
        // Opens qrcode.db at version 2 and orders QrResult by descending id, so the first row is
        // the newest insert.
        try (Cursor c = new DatabaseHelper(activity, "qrcode.db", null, 2).getReadableDatabase()
                .query("QrResult", null, null, null, null, null, "id DESC")) {
            // Formats the row as type, a space, then content, for example "3 hello QR", and
            // returns null when the table is empty.
            return c.moveToFirst() ? c.getInt(c.getColumnIndex("type")) + " " + c.getString(c.getColumnIndex("content")) : null;
        }
    }

    @Test
    public void createPageOpensTheFiveFlows() {
        SCTMainActivity main = launchMain(1);
        int[] ids = {R.id.clipboard, R.id.text, R.id.url, R.id.wifi, R.id.contact};
        Class<?>[] screens = {SCTClipboardCreateActivity.class, SCTCreateTextActivity.class, SCTUrlCreateActivity.class,
                SCTWifiCreateActivity.class, SCTContactCreateActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // getNextStartedActivity consumes the started intent, so each check sees only the
            // screen its own click opened.
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills an input screen, taps its action, opens the result screen and checks its code and its QrResult row. */
    static Activity create(Class<? extends Activity> input, Consumer<Activity> fill, Class<? extends Activity> result,
                           int type, String encoded) throws Exception {
        // Input screens are opened with an empty intent, so they start with blank fields.
        Activity in = open(input, new Intent());
        fill.accept(in);
        // On each of these input screens, the title-bar action button is the create button.
        in.findViewById(R.id.cm_title_bar_action_btn).performClick();
        // Opens the result screen with the exact intent the input screen started, carrying the
        // entered content.
        Activity out = open(result, shadowOf(in).getNextStartedActivity());
        ImageView code = out.findViewById(R.id.code);
        // The code image is drawn asynchronously, so the test waits until the image view has a
        // drawable.
        await(() -> code.getDrawable() != null);
        assertEquals(encoded, decode(code));
        // The newest row must hold this flow's type number and the same encoded text.
        assertEquals(type + " " + encoded, lastRow(out));
        return out;
    }

    @Test
    public void textFlowEncodesRecordsSavesAndShares() throws Exception {
        // The text flow encodes the text unchanged and records type 3.
        Activity result = create(SCTCreateTextActivity.class, a -> type(a, R.id.create_clipboard_et, "hello QR"),
                SCTTextCreateResultActivity.class, 3, "hello QR");
        // Saving first asks for the external-storage write permission and saves nothing until the
        // result comes back.
        result.findViewById(R.id.send_holder).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(result).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted to the app before the result is delivered, so the save that
        // follows can write.
        result.onRequestPermissionsResult(12, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The save runs in the background, and the success toast marks its end.
        await(() -> result.getString(R.string.sctstr_cr_save_success).equals(ShadowToast.getTextOfLatestToast()));
        // The image is written as a single PNG under DCIM/Camera on external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));

        result.findViewById(R.id.share_holder).performClick();
        // Sharing goes through a chooser, and the actual send intent travels in its EXTRA_INTENT.
        Intent share = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The saved file is exposed through the app's FileProvider under its camera path, and the
        // receiver is granted read permission.
        assertEquals("content://com.scan.art.barcode.qrscanner.fileprovider/camera/" + saved[0].getName(), stream.toString());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void otherResultScreensEncodeAndRecordTheirTypes() throws Exception {
        create(SCTUrlCreateActivity.class, a -> type(a, R.id.create_clipboard_et, "https://example.com"),
                SCTUrlCreateResultActivity.class, 4, "https://example.com");
        // Wifi builds a WIFI: string from the type, name and password, here T:WEP;S:Home;P:pw;,
        // and records type 5.
        create(SCTWifiCreateActivity.class, a -> {
            type(a, R.id.name_et, "Home");
            type(a, R.id.password_et, "pw");
            ((RadioButton) a.findViewById(R.id.type_wep_rb)).setChecked(true);
        }, SCTWifiCreateResultActivity.class, 5, "WIFI:T:WEP;S:Home;P:pw;;");
        // Contact builds a MECARD from the name and phone and records type 6.
        create(SCTContactCreateActivity.class, a -> {
            type(a, R.id.name_et, "Ann");
            type(a, R.id.phone_et, "123");
        }, SCTContactCreateResultActivity.class, 6, "MECARD:N:Ann;TEL:123;");
        create(SCTClipboardCreateActivity.class, a -> type(a, R.id.create_clipboard_et, "pasted"),
                SCTClipboardCreateResultActivity.class, 8, "pasted");
    }

    @Test
    public void inputScreensRefuseEmptyInput() {
        // Each screen left empty shows its own tip as a toast and starts nothing.
        assertRefused(SCTClipboardCreateActivity.class, R.string.sctstr_clipboard_tips);
        assertRefused(SCTCreateTextActivity.class, R.string.sctstr_cr_text_tips);
        assertRefused(SCTUrlCreateActivity.class, R.string.sctstr_cr_url_tips);
        assertRefused(SCTWifiCreateActivity.class, R.string.sctstr_wifi_name_tips);
        Activity contact = assertRefused(SCTContactCreateActivity.class, R.string.sctstr_contact_name_tips);
        // The contact screen checks its fields in order, so with a name but no phone it shows the
        // phone tip instead.
        type(contact, R.id.name_et, "Ann");
        contact.findViewById(R.id.cm_title_bar_action_btn).performClick();
        assertEquals(contact.getString(R.string.sctstr_contact_phone_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contact).getNextStartedActivity());
    }

    private static Activity assertRefused(Class<? extends Activity> input, int tip) {
        Activity screen = open(input, new Intent());
        screen.findViewById(R.id.cm_title_bar_action_btn).performClick();
        assertEquals(screen.getString(tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        return screen;
    }
}
