package com.tellevik.scanart.scacore.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;

import java.util.Date;

import app.ads.AdsManager;
import app.db.DatabaseHelper;

public class SCTBaseOriginalActivity extends SCTBaseActivity {
    /**
     * The "content" extra: the scanned or typed text this screen shows.
     */
    public String content;
    public DatabaseHelper sqlHelper;
    /**
     * The "save" extra: false when history reopens a record, so it is not stored again.
     */
    public boolean saveSql;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        saveSql = intent.getBooleanExtra("save", true);
        sqlHelper = new DatabaseHelper(this, "qrcode.db", null, 2);
    }

    /**
     * The form of the date column; the history page formats today and yesterday the same way.
     */
    public String formatDate(Date date) {
        return DateFormat.format("MM/dd/yyyy", date).toString();
    }

    /**
     * Tries the return interstitial, then closes this screen.
     */
    public void showInterstitialAD() {
        AdsManager.getInstance().showInterstitialAd(this, "Ads_Pt_Int_RtBk", "AdsFrom_RtBk", null);
        finish();
    }
}
