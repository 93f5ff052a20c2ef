/*
 * Shows a scanned plain-text result and offers copy, web search and share actions on it, with a
 * native ad below. onCreate sets the layout and status bar colour, then runs initViews and then
 * loadAds. initViews may record the scan in the ScanResult table, fills the date and content views
 * and wires the three action holders. Every action reads the inherited content field, so it must
 * hold the text by the time initViews runs.
 */
package com.tellevik.scanart.scafeatures.text;

import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.scan.art.barcode.qrscanner.R;

import app.ads.AdsManager;
import app.ads.AttributionTracker;
import app.text.TextScanResultFinisher;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SCTTextScanResultActivity extends SCTBaseOriginalActivity {
    private void initViews() {
        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_sr_title));

        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new TextScanResultFinisher(SCTTextScanResultActivity.this));

        // The row is stored only when the launching intent carries save=true; a missing extra
        // reads as false, so nothing is written.
        final boolean save = getIntent().getBooleanExtra("save", false);
        Date date = new Date();
        String dateStr = formatDate(date);
        // Each row keeps the moment twice, as formatDate's text in date and as epoch milliseconds
        // in time; type 3 marks text, while the URL result screen writes 4 to the same table.
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", dateStr);
        contentValues.put("time", date.getTime());
        contentValues.put("type", 3);
        contentValues.put("content", content);

        if (save) {
            sqlHelper.getWritableDatabase().insert("ScanResult", null, contentValues);
        }

        // The shown date uses the locale's default SimpleDateFormat pattern rather than
        // formatDate, so it can read differently from the stored date text.
        SimpleDateFormat formatter = new SimpleDateFormat();
        String dateString = formatter.format(date);

        TextView dateTv = findViewById(R.id.date);
        dateTv.setText(dateString);

        TextView contentTv = findViewById(R.id.content);
        contentTv.setText(content);
        // Lets long scanned text scroll inside the TextView.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        findViewById(R.id.send_holder).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies the whole content as a plain-text clip labelled "Label", confirms with a
                // toast, then records a "Copy" click.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", content);
                cmb.setPrimaryClip(clipData);

                Toast.makeText(SCTTextScanResultActivity.this, getString(R.string.sctstr_text_copy_tips), Toast.LENGTH_SHORT).show();
                AttributionTracker.trackScanResultClick("Copy");
            }
        });

        findViewById(R.id.search_holder).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks a web-search handler to search for the content; the APP_DATA bundle from
                // the intent that opened this screen is passed on only when it is present.
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(SearchManager.QUERY, content);
                Bundle appData = getIntent().getBundleExtra(SearchManager.APP_DATA);
                if (appData != null) {
                    intent.putExtra(SearchManager.APP_DATA, appData);
                }
                startActivity(intent);
                AttributionTracker.trackScanResultClick("Search");
            }
        });

        findViewById(R.id.share_holder).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");// 分享发送的数据类型
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share"); // 分享的主题

                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "share"));
                AttributionTracker.trackScanResultClick("Share");
            }
        });
    }
    private void loadAds() {
        // The null check lets a layout without an ad container skip ads; otherwise the container
        // is visible only when showNativeAd reports a loaded ad, and GONE otherwise so it takes no
        // space.
        FrameLayout nativeContainer = findViewById(R.id.native_ad_container_view);
        if (nativeContainer != null) {
            boolean nativeLoaded = AdsManager.getInstance()
                    .showNativeAd(nativeContainer, "Ads_Pt_Nav_RtSt", "AdsFrom_RtSt");
            nativeContainer.setVisibility(nativeLoaded ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * RequiresApi M matches Context.getColor(int), which needs API 23; the layout must be set
     * before initViews, which looks views up by id.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sctlay_text_scanresult_activity);
        setStatusBar(getColor(R.color.sctcol_cm_white));

        initViews();
        loadAds();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
