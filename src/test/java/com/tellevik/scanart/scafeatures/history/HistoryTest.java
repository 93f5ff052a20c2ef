/*
 * Seeds the scan and create history tables through the app's DatabaseHelper, then launches the
 * main screen and checks what its two swipe lists show, reopen and delete. insert() writes rows
 * with a formatted date, a millisecond time, a type code and content. rows() reads the laid-out
 * list children top down, and stored() reads the table back in id order, so each test can compare
 * the screen with the database. Item clicks are checked through the activity Robolectric records
 * as started, and swipe-deletes through both the list and the table.
 */
package com.tellevik.scanart.scafeatures.history;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scan.art.barcode.qrscanner.R;
import com.tellevik.scanart.scafeatures.contact.SCTContactCreateResultActivity;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;
import com.tellevik.scanart.scafeatures.url.SCTUrlScanResultActivity;
import com.tellevik.scanart.scafeatures.wifi.SCTWifiCreateResultActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.db.DatabaseHelper;

import static com.tellevik.scanart.scafeatures.create.CreateTest.await;
import static com.tellevik.scanart.scafeatures.create.CreateTest.decode;
import static com.tellevik.scanart.scafeatures.create.CreateTest.launchMain;
import static com.tellevik.scanart.scafeatures.create.CreateTest.open;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h2000dp qualifier gives the screen a 2000dp height, so every row a test inserts is laid out
 * as a child and rows() can see it through getChildCount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HistoryTest {

    /**
     * One day in milliseconds, 24 * 60 * 60 * 1000 = 86,400,000, used to place rows on earlier
     * days relative to noon().
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    /** Today at noon, so that rows a little earlier are still today. */
    public static long noon() {
        Calendar today = Calendar.getInstance();
        // Only the hour is set, so minutes, seconds and milliseconds keep their current values:
        // noon() is 12:mm:ss of today, and noon - 1000 is one second earlier on the same day.
        today.set(Calendar.HOUR_OF_DAY, 12);
        return today.getTimeInMillis();
    }

    /**
     * Each call opens a fresh helper on the same qrcode.db file at schema version 2, so rows
     * written here are the ones the launched screens read.
     */
    static DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication(), "qrcode.db", null, 2);
    }

    public static void insert(String table, long time, int type, String content) {
        ContentValues values = new ContentValues();
        // The date column holds the MM/dd/yyyy text of the same instant, so the date and time
        // columns of a seeded row always agree.
        values.put("date", DateFormat.format("MM/dd/yyyy", time).toString());
        values.put("time", time);
        values.put("type", type);
        values.put("content", content);
        db().getWritableDatabase().insert(table, null, values);
    }

    static List<String> stored(String table) {
        List<String> contents = new ArrayList<>();
        // Ordering by id returns contents in insertion order, independent of how the screen sorts
        // them, so a deleted row shows up as a missing entry.
        try (Cursor c = db().getReadableDatabase().query(table, new String[]{"content"}, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                contents.add(c.getString(0));
            }
        }
        return contents;
    }

    /** The shown rows, top down, each with its date header when it shows one. */
    public static List<String> rows(SwipeRecyclerView list) {
        // Idling the main looper for 100 ms lets pending adapter updates and layout run before the
        // children are read; without it a fresh delete or load could still show the old rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row carries a "date: " prefix only when its label_holder is visible. For example,
            // the first row of today reads "Today: today" and the next row of the same day reads
            // "earlier today".
            String label = row.findViewById(R.id.label_holder).getVisibility() == View.VISIBLE
                    ? ((TextView) row.findViewById(R.id.label_date)).getText() + ": " : "";
            rows.add(label + ((TextView) row.findViewById(R.id.scan_content)).getText());
        }
        return rows;
    }

    static View item(SwipeRecyclerView list, int position) {
        // The clickable item is the parent of label_holder, not the swipe wrapper returned by
        // getChildAt.
        return (View) list.getChildAt(position).findViewById(R.id.label_holder).getParent();
    }

    /**
     * Clicks the first child of the row's swipe_right menu, which these tests use as the delete
     * action.
     */
    static void swipeDelete(SwipeRecyclerView list, int position) {
        ((ViewGroup) list.getChildAt(position).findViewById(R.id.swipe_right)).getChildAt(0).performClick();
    }

    @Test
    public void listsShowTheDatabaseAndRowsReopenAndDelete() {
        // The two scan rows are seeded one second apart, so the newer URL row sorts first and
        // alone carries the Today header.
        long noon = noon();
        insert("ScanResult", noon - 1000, 3, "first scan");
        insert("ScanResult", noon, 4, "https://a.example");
        insert("QrResult", noon, 8, "pasted");
        insert("QrResult", noon - 1000, 3, "typed");
        SCTMainActivity main = launchMain(2);
        SwipeRecyclerView scanned = main.findViewById(R.id.xrv_warn);
        assertEquals(asList("Today: https://a.example", "first scan"), rows(scanned));

        // Reopening an item starts the result screen for result with request code 100, passes the
        // stored content and sets save to false, so the reopened screen stores nothing again.
        item(scanned, 0).performClick();
        ShadowActivity.IntentForResult reopened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, reopened.requestCode);
        assertEquals(SCTUrlScanResultActivity.class.getName(), reopened.intent.getComponent().getClassName());
        assertEquals("https://a.example", reopened.intent.getStringExtra("content"));
        assertFalse(reopened.intent.getBooleanExtra("save", true));

        // Deleting position 1 removes "first scan" from both the list and the ScanResult table,
        // leaving only the URL row.
        swipeDelete(scanned, 1);
        assertEquals(asList("Today: https://a.example"), rows(scanned));
        assertEquals(asList("https://a.example"), stored("ScanResult"));

        // Switching to the create tab hides scan_holder; the create list reads QrResult on its own
        // and orders its rows by time in the same way.
        main.findViewById(R.id.btn_create).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.scan_holder).getVisibility());
        SwipeRecyclerView created = main.findViewById(R.id.create_warn);
        assertEquals(asList("Today: pasted", "typed"), rows(created));
        swipeDelete(created, 1);
        assertEquals(asList("Today: pasted"), rows(created));
        assertEquals(asList("pasted"), stored("QrResult"));

        // Switching back shows the scan side again and hides create_holder, so only one history
        // list is visible at a time.
        main.findViewById(R.id.btn_scan).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.scan_holder).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.create_holder).getVisibility());
    }

    @Test
    public void upgradeKeepsTheTablesAndTheirRows() {
        insert("QrResult", noon(), 3, "typed");
        // Opening the same file with version 3 runs the helper's upgrade from 2; the row seeded at
        // version 2 must still be readable afterwards.
        SQLiteDatabase upgraded = new DatabaseHelper(RuntimeEnvironment.getApplication(), "qrcode.db", null, 3).getWritableDatabase();
        try (Cursor c = upgraded.query("QrResult", new String[]{"content"}, null, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("typed", c.getString(0));
        }
    }

    @Test
    public void rowsAreGroupedUnderTodayYesterdayAndDateHeaders() {
        long noon = noon();
        // The rows are inserted out of time order, so the expected top-down order (today, earlier
        // today, yesterday, older) shows that the list sorts by time, newest first.
        insert("ScanResult", noon - 5 * DAY, 3, "older");
        insert("ScanResult", noon - DAY, 3, "yesterday");
        insert("ScanResult", noon, 3, "today");
        insert("ScanResult", noon - 1000, 3, "earlier today");
        insert("QrResult", noon - 5 * DAY, 3, "created older");
        SCTMainActivity main = launchMain(2);
        String older = DateFormat.format("MM/dd/yyyy", noon - 5 * DAY) + ": ";
        // Only the first row of each day gets a header: "Today", "Yesterday", or the MM/dd/yyyy
        // date for anything older.
        assertEquals(asList("Today: today", "earlier today", "Yesterday: yesterday", older + "older"),
                rows(main.findViewById(R.id.xrv_warn)));
        main.findViewById(R.id.btn_create).performClick();
        // The created list starts its own groups
        assertEquals(asList(older + "created older"), rows(main.findViewById(R.id.create_warn)));
    }

    @Test
    public void createdWifiAndContactRowsReopenTheirResultScreens() throws Exception {
        long noon = noon();
        // The contact row is one second newer than the Wi-Fi row, so it sits at position 0 and the
        // Wi-Fi row at position 1.
        insert("QrResult", noon - 1000, 5, "WIFI:T:WPA;S:Home;P:pw;;");
        insert("QrResult", noon, 6, "MECARD:N:Ann;TEL:123;");
        SCTMainActivity main = launchMain(2);
        main.findViewById(R.id.btn_create).performClick();
        SwipeRecyclerView created = main.findViewById(R.id.create_warn);
        // The returned rows are ignored; the call only idles the looper so the created list is
        // laid out before its items are clicked.
        rows(created);

        item(created, 0).performClick();
        // The MECARD content is split into extras: the name N goes into content and TEL into
        // phone.
        Intent contact = shadowOf(main).getNextStartedActivity();
        assertEquals(SCTContactCreateResultActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("Ann", contact.getStringExtra("content"));
        assertEquals("123", contact.getStringExtra("phone"));

        item(created, 1).performClick();
        // The WIFI content is split into its S, P and T fields, which are sent as content,
        // password and type.
        Intent wifi = shadowOf(main).getNextStartedActivity();
        assertEquals(SCTWifiCreateResultActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals(asList("Home", "pw", "WPA"), asList(wifi.getStringExtra("content"),
                wifi.getStringExtra("password"), wifi.getStringExtra("type")));
        assertFalse(wifi.getBooleanExtra("save", true));

        // The reopened screen shows the same code and records nothing again
        Activity screen = open(SCTWifiCreateResultActivity.class, wifi);
        ImageView code = screen.findViewById(R.id.code);
        await(() -> code.getDrawable() != null);
        assertEquals("WIFI:T:WPA;S:Home;P:pw;;", decode(code));
        // The table still holds only the two seeded rows, so opening the Wi-Fi result screen with
        // save false added nothing.
        assertEquals(2, stored("QrResult").size());
    }
}
