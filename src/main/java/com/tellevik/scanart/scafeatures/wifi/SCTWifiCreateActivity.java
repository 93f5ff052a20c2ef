package com.tellevik.scanart.scafeatures.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.scan.art.barcode.qrscanner.R;

import app.wifi.WifiCreateFinisher;

/**
 * Screen where the user enters a Wi-Fi network name, password and security type and moves on to
 * the QR result screen.
 */
public class SCTWifiCreateActivity extends SCTBaseOriginalActivity {
    private EditText mNameEt;
    private EditText mPasswordEt;
    private RadioGroup mTypeRg;

    /**
     * Only the network name is required. The password may stay empty, e.g. for an open network.
     */
    private void initViews() {
        mNameEt = findViewById(R.id.name_et);
        mPasswordEt = findViewById(R.id.password_et);
        mTypeRg = findViewById(R.id.type_rg);

        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_wifi_title));

        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new WifiCreateFinisher(this));
        findViewById(R.id.cm_title_bar_action_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = mNameEt.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(SCTWifiCreateActivity.this, R.string.sctstr_wifi_name_tips, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The T: value of the WIFI: text; "nopass" marks an open network.
                int checkedId = mTypeRg.getCheckedRadioButtonId();
                String type = checkedId == R.id.type_wep_rb ? "WEP" : checkedId == R.id.type_none_rb ? "nopass" : "WPA";
                Intent it = new Intent();
                // The same extras SCTHistoryFragment passes when it reopens a created Wi-Fi row.
                it.putExtra("content", name);
                it.putExtra("password", mPasswordEt.getText().toString());
                it.putExtra("type", type);
                it.setClass(SCTWifiCreateActivity.this, SCTWifiCreateResultActivity.class);
                startActivity(it);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sctlay_wifi_create_activity);
        initViews();
    }
}
