/*
 * Lets the user type a URL and hands it on to SCTUrlCreateResultActivity. onCreate sets the layout
 * and calls initViews, which titles the bar, wires the back icon and makes the action button check
 * the text before starting the result screen.
 */
package com.tellevik.scanart.scafeatures.url;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.scan.art.barcode.qrscanner.R;

import app.url.UrlCreateFinisher;

public class SCTUrlCreateActivity extends SCTBaseOriginalActivity {
    private void initViews() {
        final EditText contentEt = findViewById(R.id.create_clipboard_et);
        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_f_url));

        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new UrlCreateFinisher(SCTUrlCreateActivity.this));

        findViewById(R.id.cm_title_bar_action_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = contentEt.getText().toString();
                // TextUtils.isEmpty is true for both null and "", so only an empty field is
                // stopped with a toast; whitespace or text that is not a URL passes through
                // unchanged.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(SCTUrlCreateActivity.this, R.string.sctstr_cr_url_tips, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                // The result screen receives the typed text under the "content" extra key.
                intent.putExtra("content", text);
                intent.setClass(SCTUrlCreateActivity.this, SCTUrlCreateResultActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sctlay_url_create_activity);

        initViews();
    }
}
