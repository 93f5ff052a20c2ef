/*
 * Shows a scanned URL and lets the user open it or share it as text, with a native ad below.
 * onCreate sets the layout and status bar colour, runs initViews and then loadAds. initViews may
 * record the scan and wires the two actions, and both actions read the inherited content field.
 */
package com.tellevik.scanart.scafeatures.url;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.scan.art.barcode.qrscanner.R;

import app.ads.AdsManager;
import app.analytics.AnalyticsReporter;
import app.date.DayUtils;
import app.url.UrlScanResultFinisher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SCTUrlScanResultActivity extends SCTBaseOriginalActivity {
    private void initViews() {
        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_sr_title));

        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new UrlScanResultFinisher(SCTUrlScanResultActivity.this));

        // Stored only when the intent carries save=true. Type 4 marks a URL row in ScanResult,
        // next to type 3 for text; date holds formatDate's text and time the epoch milliseconds.
        final boolean save = getIntent().getBooleanExtra("save", false);
        Date date = new Date();
        String dateStr = formatDate(date);
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", dateStr);
        contentValues.put("time", date.getTime());
        contentValues.put("type", 4);
        contentValues.put("content", content);

        if (save) {
            sqlHelper.getWritableDatabase().insert("ScanResult", null, contentValues);
        }
        // The displayed date uses the locale's default SimpleDateFormat pattern rather than
        // formatDate.
        SimpleDateFormat formatter = new SimpleDateFormat();

        String dateString = formatter.format(date);

        TextView dateTv = findViewById(R.id.date);
        dateTv.setText(dateString);

        TextView contentTv = findViewById(R.id.content);
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTv.setText(content);

        findViewById(R.id.send_holder).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Views the content as a URI with ACTION_VIEW, started through
                // DayUtils.startActivitySafely instead of startActivity, then logs
                // Scan_Result_Click with Type URLOpen.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(content));
                DayUtils.startActivitySafely(SCTUrlScanResultActivity.this, intent);


                HashMap<String, String> params = new HashMap<>();
                params.put("Type", "URLOpen");
                AnalyticsReporter.logEvent("Scan_Result_Click", params);
            }
        });

        findViewById(R.id.share_holder).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares the URL as plain text through the chooser and logs Type URLShare.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");// 分享发送的数据类型
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share"); // 分享的主题

                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "share"));

                HashMap<String, String> params = new HashMap<>();
                params.put("Type", "URLShare");
                AnalyticsReporter.logEvent("Scan_Result_Click", params);
            }
        });
    }
    private void loadAds() {
        // With no container the ad is skipped; otherwise the container stays visible only when
        // showNativeAd reports a loaded ad.
        FrameLayout nativeContainer = findViewById(R.id.native_ad_container_view);
        if (nativeContainer != null) {
            boolean nativeLoaded = AdsManager.getInstance()
                    .showNativeAd(nativeContainer, "Ads_Pt_Nav_RtSt", "AdsFrom_RtSt");
            nativeContainer.setVisibility(nativeLoaded ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * getColor(int) needs API 23, hence RequiresApi M; the layout must be set before initViews
     * finds its views.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sctlay_url_scanresult_activity);
        setStatusBar(getColor(R.color.sctcol_cm_white));
        initViews();
        loadAds();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
