/*
 * Collects free text for a QR code. On the title-bar action it reads the one text field. If the
 * text is empty it shows a tip and stays on this screen. Otherwise it starts
 * SCTClipboardCreateResultActivity with the text under the "content" extra. The back icon is
 * handled by ClipboardCreateFinisher.
 */
package com.tellevik.scanart.scafeatures.clipboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.scan.art.barcode.qrscanner.R;

import app.clipboard.ClipboardCreateFinisher;

/**
 * 文字二维码创建界面
 */

public class SCTClipboardCreateActivity extends SCTBaseOriginalActivity {

    private void initViews() {
        // Declared final so that the click listener below can read the field's text when the
        // button is tapped.
        final EditText contentEt = findViewById(R.id.create_clipboard_et);

        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new ClipboardCreateFinisher(this));
        findViewById(R.id.cm_title_bar_action_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = contentEt.getText().toString();

                // TextUtils.isEmpty rejects only a zero-length string, so text made only of spaces
                // passes this check and is encoded.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(SCTClipboardCreateActivity.this, R.string.sctstr_clipboard_tips, Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent it = new Intent ();
                it.putExtra("content", content);
                it.setClass(SCTClipboardCreateActivity.this, SCTClipboardCreateResultActivity.class);
                startActivity(it);
            }
        });
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sctlay_clipboard_create_activity);
        initViews();
    }

}
