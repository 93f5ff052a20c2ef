/*
 * Checks that two loading dialogs each close after their own delay, and that the font text views
 * load their typefaces from asset paths.
 */
package app.dialog;

import android.os.Looper;

import com.tellevik.scanart.scacore.base.SCTBaseActivity;
import com.tellevik.scanart.sctframework.font.SCTBoldFontTextView;
import com.tellevik.scanart.sctframework.font.SCTHeavyFontTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void bothDialogsShowAndDismissAfterTimeoutFontViewsUseAssets() {
        SCTBaseActivity activity = Robolectric.buildActivity(SCTBaseActivity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity, false, "Loading");
        // 2000 ms here against 3000 ms for the spinner, so the two close at different times.
        dialog.dismissDelay = 2000;
        dialog.show();
        app.ui.loading.LoadingDialog spinner = new app.ui.loading.LoadingDialog(activity, 3000);
        spinner.show();
        assertTrue(dialog.isShowing());
        assertTrue(spinner.isShowing());

        // At 2000 ms only the first dialog has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(dialog.isShowing());
        assertTrue(spinner.isShowing());
        // 1000 ms more makes 3000 in all, which is the spinner's delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(spinner.isShowing());

        // Robolectric's shadow typeface reports the asset path it was loaded from as its family
        // name.
        assertEquals("SCTFont/SCTFont_demibold.OTF", shadowOf(dialog.messageView.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("SCTFont/SCTFont_bold.OTF", shadowOf(new SCTBoldFontTextView(activity, null).getTypeface()).getFontDescription().getFamilyName());
        assertEquals("SCTFont/SCTFont_heavy.OTF", shadowOf(new SCTHeavyFontTextView(activity, null).getTypeface()).getFontDescription().getFamilyName());
    }
}
