/*
 * Shows a scanned email code, can save it as a history row, and offers send and share buttons.
 * initViews parses the inherited content string, read as either a MATMSG code or a mailto URI,
 * into the address, subject and body fields. It then fills the text views and attaches listeners
 * that read those fields when tapped. onCreate sets the layout first, then runs initViews and
 * places a native ad.
 */
package com.tellevik.scanart.scafeatures.email;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.scan.art.barcode.qrscanner.R;

import app.ads.AdsManager;
import app.email.EmailScanResultFinisher;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SCTEmailScanResultActivity extends SCTBaseOriginalActivity {

    public String emailBody;
    public String email;
    public String subjectStr;

    private void initViews() {
        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_sr_title));
        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new EmailScanResultFinisher(this));

        // The row is inserted only when the launching intent carries save=true, and it is tagged
        // type 2. One Date supplies both the stored values and the shown timestamp.
        boolean isSave = getIntent().getBooleanExtra("save", false);
        Date date = new Date();
        String dateStr = formatDate(date);
        final ContentValues values = new ContentValues();
        values.put("date", dateStr);
        values.put("time", date.getTime());
        values.put("type", 2);
        values.put("content", content);
        if (isSave) {
            sqlHelper.getWritableDatabase().insert("ScanResult", null, values);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        String time = dateFormat.format(date);
        ((TextView) findViewById(R.id.date)).setText(time);
        // The prefix check means content begins with MATMSG:TO: in all-upper or all-lower case, so
        // dropping seven characters leaves TO:... as the first field. Tags match only in those two
        // cases. A repeated tag keeps its last value, and an absent tag leaves its field null.
        if (content.startsWith("matmsg:to:") || content.startsWith("MATMSG:TO:")) {
            String[] fields = content.substring(7).split(";");
            for (int i = 0; i < fields.length; i++) {
                String field = fields[i];
                if (TextUtils.isEmpty(field)) continue;
                if (field.startsWith("TO:") || field.startsWith("to:")) {
                    email = field.substring(3);
                } else if (field.startsWith("SUB:") || field.startsWith("sub:")) {
                    subjectStr = field.substring(4);
                } else if (field.startsWith("BODY:") || field.startsWith("body:")) {
                    emailBody = field.substring(5);
                }
            }
        } else {
            // mailto:address?subject=...&body=...
            String tmpStr = content.substring(7);
            int pos = tmpStr.indexOf("?");
            // A ? at index 0 counts as no query, so the whole remainder, ? included, becomes the
            // address.
            if (pos > 0) {
                Log.e("parser:", "" + pos);
                email = tmpStr.substring(0, pos);
                int bodyPos = tmpStr.indexOf("&body=");
                if (bodyPos > 0) {
                    // skip "?subject=" and "&body="
                    subjectStr = tmpStr.substring(Math.min(pos + 9, bodyPos), bodyPos);
                    emailBody = tmpStr.substring(bodyPos + 6);
                } else {
                    // Without &body=, a subject is taken only when ?subject= sits right after the
                    // address; any other query, such as ?body=Yo, yields an empty subject and
                    // body.
                    subjectStr = tmpStr.startsWith("?subject=", pos) ? tmpStr.substring(pos + 9) : "";
                    emailBody = "";
                }
            } else {
                email = tmpStr;
                subjectStr = "";
                emailBody = "";
            }
        }
        ((TextView) findViewById(R.id.from)).setText(email);
        ((TextView) findViewById(R.id.label)).setText(subjectStr);
        TextView bodyTV = findViewById(R.id.content);
        // ScrollingMovementMethod lets a long body scroll inside its own TextView.
        bodyTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        bodyTV.setText(emailBody);
        findViewById(R.id.send_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser lists apps that accept the mailto address, with subject and body
                // passed as extras.
                Uri uri = Uri.parse("mailto:" + email);
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                i.putExtra(Intent.EXTRA_SUBJECT, subjectStr);
                i.putExtra(Intent.EXTRA_TEXT, emailBody);
                startActivity(Intent.createChooser(i, "Please Select And Send Email"));
            }
        });
        findViewById(R.id.share_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the raw scanned text rather than the parsed fields.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Share");
                i.putExtra(Intent.EXTRA_TEXT, content);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(i, "share"));
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before initViews so its findViewById calls find the views.
        setContentView(R.layout.sctlay_email_scanresult_activity);
        // Context.getColor(int) needs API 23, hence @RequiresApi(M) on onCreate.
        setStatusBar(getColor(R.color.sctcol_cm_white));

        initViews();

        loadAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the native ad, or hides its container when no ad is shown.
     */
    private void loadAds() {
        // The container is shown only when showNativeAd reports success, and the null check skips
        // layouts that lack it.
        FrameLayout flNavNatAdLy = findViewById(R.id.native_ad_container_view);
        if (null != flNavNatAdLy) {
            boolean isSuccLoadNatAd = AdsManager.getInstance().showNativeAd(flNavNatAdLy
                    , "Ads_Pt_Nav_RtSt", "AdsFrom_RtSt");
            if (isSuccLoadNatAd) {
                flNavNatAdLy.setVisibility(View.VISIBLE);
            } else {
                flNavNatAdLy.setVisibility(View.GONE);
            }
        }
    }

}
