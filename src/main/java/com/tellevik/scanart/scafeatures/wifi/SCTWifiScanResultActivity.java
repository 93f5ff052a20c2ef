/*
 * Shows a scanned Wi-Fi code. It can store the raw text as a scan history row, splits the text
 * into network name, password and type for display, and wires buttons that copy the password or
 * share the raw text. onCreate builds the views first and then fills the native ad slot.
 */
package com.tellevik.scanart.scafeatures.wifi;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.scan.art.barcode.qrscanner.R;

import app.ads.AdsManager;
import app.wifi.WifiScanResultFinisher;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parses a scanned WIFI: code into network name, password and type, then offers copy-password and
 * share actions.
 */
public class SCTWifiScanResultActivity extends SCTBaseOriginalActivity {
    /**
     * Filled from the parsed fields; each stays null when its key is absent from the code.
     */
    public String ssid;
    public String password;
    public String type;

    private void initViews() {
        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_sr_title));
        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new WifiScanResultFinisher(this));

        // The row is built either way but is written only when the caller passes save=true, so a
        // caller that omits the extra adds no history row.
        boolean isSave = getIntent().getBooleanExtra("save", false);
        Date date = new Date();
        String dateStr = formatDate(date);
        ContentValues values = new ContentValues();
        values.put("date", dateStr);
        values.put("time", date.getTime());
        // 5 is the type code stored with Wi-Fi rows.
        values.put("type", 5);
        values.put("content", content);
        if (isSave) {
            sqlHelper.getWritableDatabase().insert("ScanResult", null, values);
        }
        // The shown date uses SimpleDateFormat's default pattern for the locale, so its format can
        // differ from the formatDate string stored in the row.
        String time = new SimpleDateFormat().format(date);
        ((TextView) findViewById(R.id.date)).setText(time);
        // Skips the 5-character "WIFI:" prefix, e.g. "WIFI:T:WPA;S:Home;P:pw;;" gives T:WPA,
        // S:Home and P:pw. Keys are matched in either case.
        String[] fields = content.substring(5).split(";");
        // A repeated key overwrites the earlier value, and fields with any other key are ignored.
        for (String field : fields) {
            if (TextUtils.isEmpty(field)) continue;
            if (field.startsWith("T:") || field.startsWith("t:")) {
                type = field.substring(2);
            } else if (field.startsWith("S:") || field.startsWith("s:")) {
                ssid = field.substring(2);
            } else if (field.startsWith("P:") || field.startsWith("p:")) {
                password = field.substring(2);
            }
        }
        ((TextView) findViewById(R.id.content)).setText(ssid);
        ((TextView) findViewById(R.id.password)).setText(password);
        ((TextView) findViewById(R.id.type)).setText(type);

        findViewById(R.id.send_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the password, not the whole code.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", password));
                Toast.makeText(SCTWifiScanResultActivity.this, getString(R.string.sctstr_text_copy_tips), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.share_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Share");
                // Shares the raw WIFI: text, not the parsed fields.
                i.putExtra(Intent.EXTRA_TEXT, content);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(i, "share"));
            }
        });
    }

    /**
     * Marked for API 23 because Context.getColor(int), used for the status bar, exists only from
     * that level.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sctlay_wifi_scanresult_activity);
        setStatusBar(getColor(R.color.sctcol_cm_white));

        initViews();

        loadAds();
    }

    /**
     * Shows the native ad, or hides its container when no ad is shown.
     */
    private void loadAds() {
        FrameLayout adContainer = findViewById(R.id.native_ad_container_view);
        // The null check lets a layout without the ad container skip ads.
        if (adContainer != null) {
            boolean showResult = AdsManager.getInstance().showNativeAd(
                    adContainer, "Ads_Pt_Nav_RtSt", "AdsFrom_RtSt");
            adContainer.setVisibility(showResult ? View.VISIBLE : View.GONE);
        }
    }
}
