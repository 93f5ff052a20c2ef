package com.tellevik.scanart.sctframework.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.scan.art.barcode.qrscanner.R;
import com.tellevik.scanart.scacore.base.SCTBaseActivity;
import com.tellevik.scanart.sctframework.view.SCTWebView;

/**
 * Shows the page of the "sctikey_url" extra under a title bar with the "sctikey_title" extra.
 */
public class SCTWebViewActivity extends SCTBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sctlay_webview_activity);
        setStatusBar(getColor(R.color.sctcol_cm_white));
        Intent intent = getIntent();

        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(intent.getStringExtra("sctikey_title"));
        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SCTWebView webView = findViewById(R.id.webView);
        // Links of the page open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("sctikey_url"));
    }
}
