/*
 * Shows a scanned calendar event. onCreate sets the layout and status bar, then initViews may
 * store the raw text as a ScanResult row, parses it into the summary, time, location and
 * description fields and fills the views. The add-to-calendar handler reads those same fields when
 * clicked, and the share handler sends the raw content. loadAds runs last and shows the native ad
 * or hides its slot.
 */
package com.tellevik.scanart.scafeatures.calendar;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.scan.art.barcode.qrscanner.R;

import app.ads.AdsManager;
import app.calendar.CalendarScanResultFinisher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses a scanned VEVENT into summary, start and end time, location and description, then offers
 * add-to-calendar and share actions.
 */
public class SCTCalendarScanResultActivity extends SCTBaseOriginalActivity {
    /**
     * These stay null when their line is missing, so the views show nothing and the insert intent
     * gets null extras.
     */
    public String summary;
    public String location;
    public String description;
    /**
     * Event times in milliseconds; 0 when the field is missing or unreadable.
     */
    public long startTime;
    public long endTime;

    private void initViews() {
        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_sr_title));
        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new CalendarScanResultFinisher(this));

        // This reads "save" with a default of false, unlike saveSql, which defaults to true. Here
        // a missing extra means no row is stored.
        boolean isSave = getIntent().getBooleanExtra("save", false);
        Date date = new Date();
        String dateStr = formatDate(date);
        ContentValues values = new ContentValues();
        values.put("date", dateStr);
        // The row holds the scan's formatted day in date, its exact millis in time, and the raw
        // text in content.
        values.put("time", date.getTime());
        // 7 is the type code stored with calendar rows.
        values.put("type", 7);
        values.put("content", content);
        if (isSave) {
            sqlHelper.getWritableDatabase().insert("ScanResult", null, values);
        }
        ((TextView) findViewById(R.id.date)).setText(new SimpleDateFormat().format(date));
        // One property per line, "NAME;PARAMS:VALUE", e.g. "DTSTART;TZID=Europe/Oslo:20240101T100000"
        // gives the key DTSTART and the value 20240101T100000.
        for (String line : content.split("\n")) {
            // Lines without a colon are skipped. Only the first colon splits the line, so
            // "LOCATION:Room 1:2" gives the value "Room 1:2".
            int pos = line.indexOf(':');
            if (pos < 0) continue;
            // trim also strips the trailing carriage return that remains when CRLF text is split
            // on "\n".
            String key = line.substring(0, pos).split(";")[0].trim();
            String value = line.substring(pos + 1).trim();
            // Keys are case-sensitive, and a repeated key overwrites the earlier value.
            if ("SUMMARY".equals(key)) {
                summary = value;
            } else if ("DTSTART".equals(key)) {
                startTime = parseTime(value);
            } else if ("DTEND".equals(key)) {
                endTime = parseTime(value);
            } else if ("LOCATION".equals(key)) {
                location = value;
            } else if ("DESCRIPTION".equals(key)) {
                description = value;
            }
        }
        ((TextView) findViewById(R.id.label)).setText(summary);
        // Both times use SimpleDateFormat's default pattern. When the start is missing but the end
        // is present, the text begins with " - ".
        String time = startTime > 0 ? new SimpleDateFormat().format(new Date(startTime)) : "";
        if (endTime > 0) {
            time += " - " + new SimpleDateFormat().format(new Date(endTime));
        }
        ((TextView) findViewById(R.id.time)).setText(time);
        ((TextView) findViewById(R.id.location)).setText(location);
        TextView descriptionTv = findViewById(R.id.content);
        descriptionTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        descriptionTv.setText(description);

        findViewById(R.id.add_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
                i.putExtra(CalendarContract.Events.TITLE, summary);
                i.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
                i.putExtra(CalendarContract.Events.DESCRIPTION, description);
                // A time of 0, meaning missing or unreadable, is left out, so the calendar app
                // uses its own default for that time.
                if (startTime > 0) {
                    i.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
                }
                if (endTime > 0) {
                    i.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
                }
                startActivity(i);
            }
        });
        findViewById(R.id.share_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Share");
                i.putExtra(Intent.EXTRA_TEXT, content);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(i, "share"));
            }
        });
    }

    /**
     * Reads "20240101T100000" (local time), "20240101T100000Z" (UTC) or the all-day "20240101".
     */
    private long parseTime(String value) {
        // Any value longer than 8 characters uses the date-time pattern: "20240101T100000Z" has
        // 16. Parsing stops after the seconds, so the trailing Z is ignored by the pattern and
        // only switches the zone to UTC. Without it, the device's default zone applies.
        SimpleDateFormat format = new SimpleDateFormat(value.length() > 8 ? "yyyyMMdd'T'HHmmss" : "yyyyMMdd", Locale.US);
        if (value.endsWith("Z")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            // Unreadable input gives 0, which the callers treat as missing.
            return 0;
        }
    }

    /**
     * RequiresApi M is there because Context.getColor(int), used below, needs API 23.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sctlay_calendar_scanresult_activity);
        setStatusBar(getColor(R.color.sctcol_cm_white));

        // Runs after setContentView, because it looks up views in that layout.
        initViews();

        loadAds();
    }

    /**
     * Shows the native ad, or hides its container when no ad is shown.
     */
    private void loadAds() {
        FrameLayout adContainer = findViewById(R.id.native_ad_container_view);
        if (adContainer != null) {
            // The returned flag alone decides whether the ad slot is shown.
            boolean showResult = AdsManager.getInstance().showNativeAd(
                    adContainer, "Ads_Pt_Nav_RtSt", "AdsFrom_RtSt");
            adContainer.setVisibility(showResult ? View.VISIBLE : View.GONE);
        }
    }
}
