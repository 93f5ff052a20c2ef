/*
 * Lets the user type text for a QR code. The title action passes non-empty text as the "content"
 * extra to SCTTextCreateResultActivity. Empty input only shows a hint toast.
 */
package com.tellevik.scanart.scafeatures.text;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.scan.art.barcode.qrscanner.R;

import app.text.TextCreateFinisher;

/**
 * 创建文本二维码
 */

public class SCTCreateTextActivity extends SCTBaseOriginalActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sctlay_text_create_activity);
        initViews();
    }


    private void initViews() {
        // Declared final so the click listener below can read it.
        final EditText contentEt = findViewById(R.id.create_clipboard_et);
        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_f_text));
        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new TextCreateFinisher(SCTCreateTextActivity.this));
        findViewById(R.id.cm_title_bar_action_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEt.getText().toString();
                // TextUtils.isEmpty accepts null or "". Whitespace-only text counts as non-empty
                // and is passed on.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(SCTCreateTextActivity.this, R.string.sctstr_cr_text_tips, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    intent.setClass(SCTCreateTextActivity.this, SCTTextCreateResultActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
