/*
 * Opens each scan result screen straight from an Intent that carries the scanned content and a
 * save flag, then checks how it parses that content, what it writes to the ScanResult table and
 * which intents its buttons start. open() runs the full activity setup, so any recording into the
 * table has already happened before rows() reads it back as "type:content" strings. The button
 * checks use the next started intent that Robolectric records; chosen() unwraps share and email
 * choosers. Stored type codes seen here are 1 SMS, 2 email, 3 text, 4 URL, 5 Wi-Fi, 6 contact and
 * 7 calendar.
 */
package com.tellevik.scanart.scafeatures.scan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.widget.TextView;

import com.scan.art.barcode.qrscanner.R;
import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.tellevik.scanart.scafeatures.calendar.SCTCalendarScanResultActivity;
import com.tellevik.scanart.scafeatures.contact.SCTContactScanResultActivity;
import com.tellevik.scanart.scafeatures.email.SCTEmailScanResultActivity;
import com.tellevik.scanart.scafeatures.sms.SCTSmsScanResultActivity;
import com.tellevik.scanart.scafeatures.text.SCTTextScanResultActivity;
import com.tellevik.scanart.scafeatures.url.SCTUrlScanResultActivity;
import com.tellevik.scanart.scafeatures.wifi.SCTWifiScanResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * setup() drives the activity through create, start and resume, so whatever it stores or shows
     * on opening is in place when this returns.
     */
    private <T extends SCTBaseOriginalActivity> T open(Class<T> screen, String content, boolean save) {
        Intent intent = new Intent(mApp, screen).putExtra("content", content).putExtra("save", save);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<String> rows(SCTBaseOriginalActivity activity) {
        List<String> rows = new ArrayList<>();
        // Reads through the activity's own sqlHelper so the check sees the same database the
        // screen wrote to.
        try (Cursor c = activity.sqlHelper.getReadableDatabase().rawQuery("select type, content from ScanResult", null)) {
            while (c.moveToNext()) {
                rows.add(c.getInt(0) + ":" + c.getString(1));
            }
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the click starts nothing; tests use this to show that a button did no
     * work.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent a chooser wraps. */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real target intent is carried in EXTRA_INTENT of the ACTION_CHOOSER wrapper.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertShares(Activity activity, String content) {
        // Sharing always goes through a chooser around ACTION_SEND, and the shared text is the
        // full raw content, not the parsed fields.
        Intent share = chosen(click(activity, R.id.share_holder));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(content, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private String clipboard() {
        // Reads the text of the first item in the primary clip; this fails if nothing has been
        // copied yet.
        return ((ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void urlScreenRecordsOpensAndShares() {
        SCTUrlScanResultActivity activity = open(SCTUrlScanResultActivity.class, "https://example.com/x", true);
        // Opening with save true stores exactly one row, with type 4 for a URL.
        assertEquals(Arrays.asList("4:https://example.com/x"), rows(activity));
        assertEquals("https://example.com/x", text(activity, R.id.content));
        // The open button views the link with ACTION_VIEW and the link as its data.
        Intent view = click(activity, R.id.send_holder);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/x", view.getDataString());
        assertShares(activity, "https://example.com/x");
        // With no app for the link, opening it leaves the screen as it is
        shadowOf(mApp).checkActivities(true);
        assertNull(click(activity, R.id.send_holder));
    }

    @Test
    public void textScreenRecordsCopiesSearchesAndShares() {
        SCTTextScanResultActivity activity = open(SCTTextScanResultActivity.class, "hello world", true);
        assertEquals(Arrays.asList("3:hello world"), rows(activity));
        assertEquals("hello world", text(activity, R.id.content));
        // On the text screen, send_holder copies the content to the clipboard and shows the copy
        // tip toast instead of starting an activity.
        activity.findViewById(R.id.send_holder).performClick();
        assertEquals("hello world", clipboard());
        assertEquals(activity.getString(R.string.sctstr_text_copy_tips), ShadowToast.getTextOfLatestToast());
        // Search hands the text to ACTION_WEB_SEARCH as the SearchManager.QUERY extra.
        Intent search = click(activity, R.id.search_holder);
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("hello world", search.getStringExtra(SearchManager.QUERY));
        assertShares(activity, "hello world");
    }

    @Test
    public void smsScreenRecordsSendsSharesAndClosesOnBack() {
        // "SMSTO:555:hi:there" is split at its second colon: 555 is the number and everything
        // after it, "hi:there", is the body.
        SCTSmsScanResultActivity activity = open(SCTSmsScanResultActivity.class, "SMSTO:555:hi:there", true);
        assertEquals(Arrays.asList("1:SMSTO:555:hi:there"), rows(activity));
        // A colon inside the message stays in it
        assertEquals("555", text(activity, R.id.from));
        assertEquals("hi:there", text(activity, R.id.content));
        // The SMS and MMS buttons start the same intent: ACTION_SENDTO to smsto:<number> with the
        // body in sms_body.
        for (int button : new int[]{R.id.sms_holder, R.id.mms_holder}) {
            Intent send = click(activity, button);
            assertEquals(Intent.ACTION_SENDTO, send.getAction());
            assertEquals("smsto:555", send.getDataString());
            assertEquals("hi:there", send.getStringExtra("sms_body"));
        }
        assertShares(activity, "SMSTO:555:hi:there");
        // Back is handled in onKeyUp, which returns true and finishes the screen.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());

        // A lowercase prefix with no message part still gives the number and an empty body.
        activity = open(SCTSmsScanResultActivity.class, "smsto:555", false);
        assertEquals("555", text(activity, R.id.from));
        assertEquals("", text(activity, R.id.content));
    }

    @Test
    public void emailScreenRecordsSendsAndShares() {
        // The mailto address, subject and body are taken from the address part and from the
        // subject= and body= query parameters.
        String mailto = "mailto:a@b.c?subject=Hi&body=Yo there";
        SCTEmailScanResultActivity activity = open(SCTEmailScanResultActivity.class, mailto, true);
        assertEquals(Arrays.asList("2:" + mailto), rows(activity));
        assertEquals(Arrays.asList("a@b.c", "Hi", "Yo there"),
                Arrays.asList(text(activity, R.id.from), text(activity, R.id.label), text(activity, R.id.content)));
        // The send intent's data is just mailto:<address>; subject and body move into
        // EXTRA_SUBJECT and EXTRA_TEXT.
        Intent send = chosen(click(activity, R.id.send_holder));
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto:a@b.c", send.getDataString());
        assertEquals("Hi", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Yo there", send.getStringExtra(Intent.EXTRA_TEXT));
        assertShares(activity, mailto);
    }

    @Test
    public void emailParsers() {
        // Each case is {input, address, subject, body}. MATMSG keys match in either case, and
        // missing fields give empty text rather than null.
        String[][] cases = {
                {"MATMSG:TO:a@b.c;SUB:Hi;BODY:Yo;;", "a@b.c", "Hi", "Yo"},
                {"matmsg:to:a@b.c;sub:Hi;body:Yo;;", "a@b.c", "Hi", "Yo"},
                {"MATMSG:TO:a@b.c;;", "a@b.c", "", ""},
                {"mailto:a@b.c", "a@b.c", "", ""},
                {"mailto:a@b.c?subject=S", "a@b.c", "S", ""},
                {"MAILTO:a@b.c?subject=S&body=B", "a@b.c", "S", "B"},
        };
        for (String[] c : cases) {
            SCTEmailScanResultActivity activity = open(SCTEmailScanResultActivity.class, c[0], false);
            // The input string is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], Arrays.asList(c[1], c[2], c[3]),
                    Arrays.asList(text(activity, R.id.from), text(activity, R.id.label), text(activity, R.id.content)));
        }
    }

    @Test
    public void contactScreenReadsMecardAndVcardAndActs() {
        // Contacts permission is granted before opening, so the screen does not ask for it during
        // this test.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        String mecard = "MECARD:N:Ann;TEL:555;EMAIL:a@b.c;;";
        SCTContactScanResultActivity activity = open(SCTContactScanResultActivity.class, mecard, true);
        assertEquals(Arrays.asList("6:" + mecard), rows(activity));
        assertEquals(Arrays.asList("Ann", "555", "a@b.c"),
                Arrays.asList(text(activity, R.id.label), text(activity, R.id.content), text(activity, R.id.email)));
        // Add to contacts uses ACTION_INSERT with the parsed name, phone and email as
        // ContactsContract insert extras.
        Intent add = click(activity, R.id.add_holder);
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals("Ann", add.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("555", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("a@b.c", add.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        // Call uses ACTION_DIAL with a tel: URI, so it opens the dialer rather than placing the
        // call.
        Intent call = click(activity, R.id.call_holder);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:555", call.getDataString());
        assertEquals("mailto:a@b.c", chosen(click(activity, R.id.send_holder)).getDataString());
        assertShares(activity, mecard);

        // vCard lines with parameters, such as TEL;TYPE=CELL, still give their values after the
        // colon.
        String vcard = "BEGIN:VCARD\nVERSION:3.0\nN:Bo\nTEL;TYPE=CELL:777\nEMAIL;TYPE=INTERNET:x@y.z\nEND:VCARD";
        activity = open(SCTContactScanResultActivity.class, vcard, false);
        assertEquals(Arrays.asList("Bo", "777", "x@y.z"),
                Arrays.asList(text(activity, R.id.label), text(activity, R.id.content), text(activity, R.id.email)));
        activity = open(SCTContactScanResultActivity.class, "mecard:N:Cy;;", false);
        assertEquals("Cy", text(activity, R.id.label));
        // No phone: calling starts nothing
        assertNull(click(activity, R.id.call_holder));
    }

    @Test
    public void contactScreenAsksForContactsAndClosesOnDenial() {
        SCTContactScanResultActivity activity = open(SCTContactScanResultActivity.class, "MECARD:N:Ann;;", false);
        // Without the contacts permission, opening the screen asks for WRITE_CONTACTS.
        assertEquals(Manifest.permission.WRITE_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 2 with a denied result finishes the screen.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());

        activity = open(SCTContactScanResultActivity.class, "MECARD:N:Ann;;", false);
        // The permission is granted before the result is delivered, so the granted path leaves the
        // screen open.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wifiScreenShowsNetworkAndCopiesPassword() {
        String wifi = "WIFI:T:WPA;S:Home;P:secret;;";
        SCTWifiScanResultActivity activity = open(SCTWifiScanResultActivity.class, wifi, true);
        assertEquals(Arrays.asList("5:" + wifi), rows(activity));
        // The SSID is shown in content, with the P value as the password and T as the security
        // type.
        assertEquals(Arrays.asList("Home", "secret", "WPA"),
                Arrays.asList(text(activity, R.id.content), text(activity, R.id.password), text(activity, R.id.type)));
        // On the Wi-Fi screen, send_holder copies only the password, not the whole content.
        activity.findViewById(R.id.send_holder).performClick();
        assertEquals("secret", clipboard());
        assertEquals(activity.getString(R.string.sctstr_text_copy_tips), ShadowToast.getTextOfLatestToast());
        assertShares(activity, wifi);

        // Lowercase keys are accepted, and a missing P field gives an empty password.
        activity = open(SCTWifiScanResultActivity.class, "wifi:s:Cafe;t:nopass;;", false);
        assertEquals(Arrays.asList("Cafe", "", "nopass"),
                Arrays.asList(text(activity, R.id.content), text(activity, R.id.password), text(activity, R.id.type)));
    }

    @Test
    public void calendarScreenShowsEventAndAddsIt() {
        // DTSTART carries a TZID parameter and no Z suffix, while DTEND ends in Z, so the two
        // times are read against different zones.
        String event = "BEGIN:VEVENT\r\nSUMMARY:Meet\r\nDTSTART;TZID=Europe/Oslo:20240301T100000\r\n"
                + "DTEND:20240301T120000Z\r\nLOCATION:Room 1\r\nDESCRIPTION:Plan\r\nEND:VEVENT";
        SCTCalendarScanResultActivity activity = open(SCTCalendarScanResultActivity.class, event, true);
        assertEquals(Arrays.asList("7:" + event), rows(activity));
        // GregorianCalendar months count from 0, so 2 is March. The expected start is 10:00 in the
        // JVM default zone, and the expected end is 12:00 UTC on a cleared UTC calendar.
        long start = new GregorianCalendar(2024, 2, 1, 10, 0).getTimeInMillis();
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(2024, 2, 1, 12, 0);
        long end = utc.getTimeInMillis();
        SimpleDateFormat shown = new SimpleDateFormat();
        // The time field shows start and end in the default SimpleDateFormat pattern, joined by "
        // - ".
        assertEquals(Arrays.asList("Meet", shown.format(new Date(start)) + " - " + shown.format(new Date(end)), "Room 1", "Plan"),
                Arrays.asList(text(activity, R.id.label), text(activity, R.id.time), text(activity, R.id.location), text(activity, R.id.content)));
        // Add to calendar inserts into CalendarContract.Events with title, location and the begin
        // and end times in milliseconds.
        Intent add = click(activity, R.id.add_holder);
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, add.getData());
        assertEquals("Meet", add.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Room 1", add.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals(start, add.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(end, add.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertShares(activity, event);

        // A date-only DTSTART with no DTEND shows midnight of that day, and the insert intent
        // carries a begin time but no end time extra.
        activity = open(SCTCalendarScanResultActivity.class, "BEGIN:VEVENT\nSUMMARY:Day off\nDTSTART:20240302\nEND:VEVENT", false);
        assertEquals(shown.format(new GregorianCalendar(2024, 2, 2).getTime()), text(activity, R.id.time));
        add = click(activity, R.id.add_holder);
        assertTrue(add.hasExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME));
        assertFalse(add.hasExtra(CalendarContract.EXTRA_EVENT_END_TIME));
    }

    @Test
    public void saveFalseRecordsNothing() {
        // Every result screen is opened with the same Wi-Fi text and save false, and each must
        // leave ScanResult empty whatever it parses.
        List<Class<? extends SCTBaseOriginalActivity>> screens = Arrays.asList(SCTUrlScanResultActivity.class,
                SCTTextScanResultActivity.class, SCTSmsScanResultActivity.class, SCTEmailScanResultActivity.class,
                SCTContactScanResultActivity.class, SCTWifiScanResultActivity.class, SCTCalendarScanResultActivity.class);
        for (Class<? extends SCTBaseOriginalActivity> screen : screens) {
            assertEquals(screen.getSimpleName(), 0, rows(open(screen, "WIFI:S:x;;", false)).size());
        }
    }
}
