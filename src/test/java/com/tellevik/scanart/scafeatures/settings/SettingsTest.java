/*
 * Robolectric test of the settings controls on the main activity. It first stores beep_open as
 * true in the "qrcode" preferences, then opens the main screen through CreateTest.launchMain with
 * argument 3. It checks that the beep switch writes its new state back to preferences. It checks
 * that feedback shows a toast until a mail app can take mailto, and sends a mailto intent after
 * one is registered. Last, it checks that the policy and terms rows open SCTWebViewActivity and
 * that the version label is correct.
 */
package com.tellevik.scanart.scafeatures.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.scan.art.barcode.qrscanner.R;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;
import com.tellevik.scanart.sctframework.webview.SCTWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.tellevik.scanart.scafeatures.create.CreateTest.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void beepFeedbackPagesAndVersion() {
        // The value is stored before launch, so the switch can only start checked if the activity
        // reads it from these preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("qrcode", Context.MODE_PRIVATE).edit().putBoolean("beep_open", true).commit();
        SCTMainActivity main = launchMain(3);
        SwitchCompat beep = main.findViewById(R.id.switch_beep);
        assertTrue(beep.isChecked());
        beep.performClick();
        // The default is true, so a missing key also fails: the click must actually store false.
        assertFalse(main.getSharedPreferences("qrcode", Context.MODE_PRIVATE).getBoolean("beep_open", true));

        // No activity yet handles mailto in the shadow package manager, so this click must take
        // the not-found branch and show the toast.
        main.findViewById(R.id.feedback_holder).performClick();
        assertEquals(main.getString(R.string.sctstr_settings_text_feedback_email_app_not_found), ShadowToast.getTextOfLatestToast());
        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        // The activity and its SENDTO filter (default category, mailto scheme) must both be
        // registered before the intent resolves. Only then does the second click start an activity
        // instead of showing the toast.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        main.findViewById(R.id.feedback_holder).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto", mail.getData().getScheme());
        // The subject embeds the same version name that the label checked at the end shows with a
        // "v" prefix.
        assertEquals("QR Scanner feedback (version 1.0.2)", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        main.findViewById(R.id.policy_holder).performClick();
        assertPage(shadowOf(main).getNextStartedActivity(), "privacy.html");
        main.findViewById(R.id.terms_cnv).performClick();
        assertPage(shadowOf(main).getNextStartedActivity(), "terms.html");
        assertEquals("v1.0.2", ((TextView) main.findViewById(R.id.settings_version_name_tv)).getText().toString());
    }

    /**
     * Only the target class and the ending of the url extra are checked, so any host or path
     * before the page name passes.
     */
    private static void assertPage(Intent intent, String page) {
        assertEquals(SCTWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("sctikey_url").endsWith(page));
    }
}
