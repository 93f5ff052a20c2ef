/*
 * Robolectric tests for screens that take a URL in the "sctikey_url" extra. They cover the plain
 * web view screen and the GDPR consent screen, plus a title check on the history screen. page()
 * builds each launching intent. Each test drives its activity through setup(), then inspects views
 * and the shadow WebView's last loaded URL.
 */
package com.tellevik.scanart.sctframework.webview;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.scan.art.barcode.qrscanner.R;
import com.tellevik.scanart.scafeatures.gdpr.SCTGdprActivity;
import com.tellevik.scanart.scafeatures.history.SCTHistroyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.consent.GdprConsent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Builds an explicit intent for the given activity class, carrying the url under the key the
     * screens and SettingsTest read.
     */
    static Intent page(Class<?> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sctikey_url", url);
    }

    @Test
    public void webViewShowsTitleAndPageAndBackCloses() {
        // setup() runs the activity through create, start and resume, so the title and page load
        // are done before the asserts.
        SCTWebViewActivity screen = Robolectric.buildActivity(SCTWebViewActivity.class,
                page(SCTWebViewActivity.class, "http://apps.example/p.html").putExtra("sctikey_title", "Privacy")).setup().get();
        assertEquals("Privacy", ((TextView) screen.findViewById(R.id.cm_title_bar_title_tv)).getText().toString());
        assertEquals("http://apps.example/p.html", shadowOf(screen.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        // The back icon in the title bar is expected to finish the screen.
        screen.findViewById(R.id.cm_title_bar_back_iv).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gdprPageReportsTheChoiceAndCloses() {
        List<String> choices = new ArrayList<>();
        // Each callback appends to the list in call order, so the final list shows which button
        // gave which outcome.
        GdprConsent.ConsentCallback listener = new GdprConsent.ConsentCallback() {
            public void onAccepted() {
                choices.add("accepted");
            }

            public void onRejected() {
                choices.add("rejected");
            }
        };
        // Continue is clicked first and decline second, which is why the expected list is accepted
        // then rejected.
        int[] buttons = {R.id.tv_gdpr_continue, R.id.tv_gdpr_decline};
        for (int button : buttons) {
            // A fresh activity is built per button because each click finishes the screen it was
            // made on.
            SCTGdprActivity screen = Robolectric.buildActivity(SCTGdprActivity.class,
                    page(SCTGdprActivity.class, "http://apps.example/gdpr.html")).setup().get();
            assertEquals("http://apps.example/gdpr.html", shadowOf(screen.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
            // The listener is set only after setup, so the screen must read it at click time
            // rather than at creation.
            screen.setListener(listener);
            screen.findViewById(button).performClick();
            assertTrue(screen.isFinishing());
        }
        assertEquals(List.of("accepted", "rejected"), choices);
    }

    @Test
    public void historyActivityShowsItsTitle() {
        SCTHistroyActivity screen = Robolectric.buildActivity(SCTHistroyActivity.class).setup().get();
        // The title is taken as child 0 of the content view, so the test breaks if the layout puts
        // another view first.
        TextView title = (TextView) ((ViewGroup) shadowOf(screen).getContentView()).getChildAt(0);
        assertEquals(screen.getString(R.string.sctstr_history_title), title.getText().toString());
    }
}
