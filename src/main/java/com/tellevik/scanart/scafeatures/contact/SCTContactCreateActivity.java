/*
 * Collects a name and a phone number for a contact QR code. The title-bar action checks the name
 * first, then the phone, and stops at the first empty one with its own tip, so each tap shows at
 * most one tip. When both are filled it starts SCTContactCreateResultActivity with the name under
 * the "content" extra and the phone under "phone".
 */
package com.tellevik.scanart.scafeatures.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.scan.art.barcode.qrscanner.R;

import app.contact.ContactCreateFinisher;

/**
 * 名片二维码创建界面
 */

public class SCTContactCreateActivity extends SCTBaseOriginalActivity {
    /**
     * Kept as fields because initViews looks them up once and the click listener reads them on
     * each tap.
     */
    private EditText mNameEt;
    private EditText mPhoneEt;

    private void initViews() {
        mNameEt = findViewById(R.id.name_et);
        mPhoneEt = findViewById(R.id.phone_et);

        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_ct_title));

        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new ContactCreateFinisher(this));
        findViewById(R.id.cm_title_bar_action_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = mNameEt.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(SCTContactCreateActivity.this, R.string.sctstr_contact_name_tips, Toast.LENGTH_SHORT).show();
                    return;
                }
                String phone = mPhoneEt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(SCTContactCreateActivity.this, R.string.sctstr_contact_phone_tips, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent it = new Intent ();
                // The name goes under "content", the same key the clipboard screen uses for its
                // text; the phone travels under its own key.
                it.putExtra("content", name);
                it.putExtra("phone", phone);
                it.setClass(SCTContactCreateActivity.this, SCTContactCreateResultActivity.class);
                startActivity(it);
            }
        });
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sctlay_contact_create_activity);
        initViews();
    }
}
