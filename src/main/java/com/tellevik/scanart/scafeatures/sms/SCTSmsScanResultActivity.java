/*
 * Shows the result of a scanned SMS code, which is held in the inherited `content` string. When
 * the launching intent asks for it, the code also stores a row in the ScanResult table. The code
 * skips a six-character prefix and splits the rest into a receiver and a body. The two send rows
 * and the share row build their intents from these parsed fields or from the raw content. The back
 * key is taken over to show an interstitial ad.
 */
package com.tellevik.scanart.scafeatures.sms;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.scan.art.barcode.qrscanner.R;

import app.sms.SmsScanResultFinisher;
import app.ads.AdsManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SMS扫码结果页
 */

public class SCTSmsScanResultActivity extends SCTBaseOriginalActivity {
    /**
     * Set only from a non-empty piece of the parsed content. It stays null otherwise.
     */
    private String smsReceiver;//接收短信者
    private String smsBody;//短信内容

    /**
     * getColor(int) on Context needs API 23, which is why this is marked for M.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sctlay_sms_scanresult_activity);
        setStatusBar(getColor(R.color.sctcol_cm_white));
        initViews();
        loadAds();
    }

    private void initViews() {
        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_sr_title));
        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new SmsScanResultFinisher(this));
        Intent intent = getIntent();
        // The "save" extra defaults to false, so a row is inserted only when the caller sets it to
        // true.
        boolean isSave = intent.getBooleanExtra("save", false);
        Date date = new Date();
        String nowStr = formatDate(date);
        ContentValues values = new ContentValues();
        // Each row holds the formatted date text, the epoch milliseconds, type code 1 and the raw
        // unparsed content.
        values.put("date", nowStr);
        values.put("time", date.getTime());
        values.put("type", 1);
        values.put("content", content);
        if (isSave) {
            sqlHelper.getWritableDatabase().insert("ScanResult", null, values);
        }
        // Uses the locale's default SimpleDateFormat pattern, so the label can differ from the
        // formatDate text stored in the row.
        String formatStr = new SimpleDateFormat().format(date);
        TextView dateTv = findViewById(R.id.date);
        dateTv.setText(formatStr);
        // Skip the 6-character prefix; receiver and body follow, separated by ':'
        String[] contentArray = content.substring(6).split(":", 2);
        // Only the first colon splits, so a colon inside the message stays in it. For example,
        // "SMSTO:555:hi:there" gives receiver "555" and body "hi:there". An empty piece leaves
        // its field null.
        for (int i = 0; i < contentArray.length; i++) {
            String part = contentArray[i];
            if (!TextUtils.isEmpty(part)) {
                if (0 == i) {
                    smsReceiver = part;
                } else if (1 == i) {
                    smsBody = part;
                }
            }
        }
        TextView fromTv = findViewById(R.id.from);
        fromTv.setText(smsReceiver);
        TextView contentTv = findViewById(R.id.content);
        // Lets a long message body scroll inside its TextView.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTv.setText(smsBody);
        findViewById(R.id.sms_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("check", smsReceiver + smsBody);
                // Both this row and the one below start the same SENDTO intent. It is addressed to
                // the receiver, with the body placed in the "sms_body" extra.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsReceiver));
                intent.putExtra("sms_body", smsBody);
                startActivity(intent);
            }
        });
        findViewById(R.id.mms_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsReceiver));
                intent.putExtra("sms_body", smsBody);
                startActivity(intent);
            }
        });
        findViewById(R.id.share_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the whole raw content, prefix included, rather than the parsed receiver
                // and body.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "share"));
            }
        });
    }

    /**
     * Shows the native ad container only when showNativeAd reports success. Otherwise the
     * container is set to GONE, so it takes no space.
     */
    private void loadAds() {
        FrameLayout adContainer = findViewById(R.id.native_ad_container_view);
        if (adContainer != null) {
            boolean showResult = AdsManager.getInstance().showNativeAd(
                    adContainer, "Ads_Pt_Nav_RtSt", "AdsFrom_RtSt");
            if (showResult) {
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the back key and shows an interstitial in place of the default back handling.
        // Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showInterstitialAD();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
