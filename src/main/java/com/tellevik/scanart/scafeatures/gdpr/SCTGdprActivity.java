/*
 * Shows a web page, loaded from the URL in the launching intent's "sctikey_url" extra, above
 * continue and decline buttons. Continue reports an accepted choice and decline a rejected one to
 * the callback set through setListener, if there is one; either button then closes the activity.
 */
package com.tellevik.scanart.scafeatures.gdpr;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.tellevik.scanart.scacore.base.SCTBaseActivity;
import com.scan.art.barcode.qrscanner.R;

import app.consent.GdprConsent;

/**
 * GDPR WebView 页面
 */
public class SCTGdprActivity extends SCTBaseActivity {

    private GdprConsent.ConsentCallback mGRagdprAlertListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();


        setContentView(R.layout.sctlay_gdpr_activity);

        String url = intent.getStringExtra("sctikey_url");
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(url);

        // 继续
        TextView tvContinue = findViewById(R.id.tv_gdpr_continue);
        tvContinue.setOnClickListener((v)->{
            if (mGRagdprAlertListener != null)
                mGRagdprAlertListener.onAccepted();
            finish();
        });

        // 拒绝
        TextView tvDecline = findViewById(R.id.tv_gdpr_decline);
        tvDecline.setOnClickListener((v)->{
            if (mGRagdprAlertListener != null)
                mGRagdprAlertListener.onRejected();
            finish();
        });
    }


    /**
     * Stores the callback that both buttons read when clicked. Until this is called, a click only
     * finishes the activity.
     */
    public void setListener(GdprConsent.ConsentCallback listener) {
        mGRagdprAlertListener = listener;
    }

}
