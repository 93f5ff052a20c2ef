/*
 * Shows the sctlay_histroy_activity layout and nothing more. It reads no intent extras and sets no
 * listeners or fragments itself.
 */
package com.tellevik.scanart.scafeatures.history;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.scan.art.barcode.qrscanner.R;

public class SCTHistroyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sctlay_histroy_activity);

    }
}
