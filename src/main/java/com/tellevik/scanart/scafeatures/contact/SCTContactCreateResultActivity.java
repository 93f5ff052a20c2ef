/*
 * Shows the contact QR code for a name and a phone number and lets the user save it, or share it,
 * as a PNG file. initViews reads the phone from the "phone" extra, shows both values, builds a
 * MECARD string and passes it to createQRCode. createQRCode encodes on a pool thread, then on the
 * main thread displays the code, keeps it in mBitmap and may insert a QrResult row. The save
 * button asks for WRITE_EXTERNAL_STORAGE, then saveMyBitmap writes the file through saveBmp, which
 * sets mFullPath. The share button needs that path and otherwise saves first.
 */
package com.tellevik.scanart.scafeatures.contact;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;
import com.scan.art.barcode.qrscanner.R;

import qrkit.codec.core.util.EventReporter;
import qrkit.codec.core.encoder.QrCodeEncoder;

import app.ads.AttributionTracker;
import app.contact.ContactCreateResultFinisher;
import app.util.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 名片二维码创建结果界面
 */

public class SCTContactCreateResultActivity extends SCTBaseOriginalActivity implements EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 16;
    private ImageView mCodeIv;
    private Date mDate;
    private String mBitmapName;
    /**
     * Stays null until encoding succeeds; saveMyBitmap ignores a null bitmap without any message.
     */
    private Bitmap mBitmap;

    /**
     * Read from the "phone" extra; if the extra is absent this is null, and StringBuffer.append
     * then writes the text "null" into the MECARD.
     */
    private String mPhone;

    /**
     * Set only after a successful saveBmp; while it is empty, the share button saves instead of
     * sharing.
     */
    private String mFullPath;

    private void createQRCode(final String content) {
        Runnable runnable = new Runnable() {
            public void run() {
                // The whole MECARD text is encoded here, not the plain name; a null bitmap means
                // encoding failed.
                final Bitmap bitmap = QrCodeEncoder.encodeQRCode(content, EventReporter.dpToPx(SCTContactCreateResultActivity.this, 150));

                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            mCodeIv.setImageBitmap(bitmap);
                            mBitmap = bitmap;
                            // The stored content is the whole MECARD string, with type 6 and the
                            // same mDate as the date label and the file name. saveSql and
                            // sqlHelper are inherited, not declared in this class.
                            if (saveSql) {
                                // 写入数据库
                                String dateString = formatDate(mDate);

                                ContentValues values = new ContentValues();
                                values.put("date", dateString);
                                values.put("time", mDate.getTime());
                                values.put("type", 6);
                                values.put("content", content);

                                sqlHelper.getWritableDatabase().insert("QrResult", null, values);
                            }

                            AttributionTracker.logCreateEvent("ContactsSuc");
                        } else {
                            // On failure mBitmap stays null, so later save taps end without a
                            // message.
                            Toast.makeText(SCTContactCreateResultActivity.this, getString(R.string.sctstr_cr_qrcode_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        ThreadUtils.threadPool.execute(runnable);
    }

    /**
     * 保存bitmap到本地
     */
    private String saveBmp (String bitName, Bitmap bitmap) {
        // Example: mBitmapName "123456" gives <external storage>/DCIM/Camera/123456.png, and
        // saving twice from one screen rewrites the same file.
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/"  + bitName + ".png";
        // Logs the target path at error level, under the tag "text", on every save attempt.
        Log.e("text", path);
        File f = new File(path);
        try {
            // The folder is made when the device has none. Returns false without error when the
            // file already exists; the stream below then overwrites it, and is closed even when
            // writing fails.
            f.getParentFile().mkdirs();
            f.createNewFile();
            try (FileOutputStream fOut = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            // A null result makes saveMyBitmap show the failure toast and leaves mFullPath
            // unchanged.
            return null;
        }
        // Recording the path here is what lets the share button open the share sheet on later
        // taps.
        mFullPath = path;
        return path;
    }

    private void initViews() {
        // Read first because both the phone label and the MECARD string below use it.
        mPhone = getIntent().getStringExtra("phone");

        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_ct_title));

        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new ContactCreateResultFinisher(this));
        findViewById(R.id.cm_title_bar_action_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent ();
                it.setClass(SCTContactCreateResultActivity.this, SCTMainActivity.class);
                it.putExtra("sctikey_k_type", "sctiv_show_ad_int");
                startActivity(it);
            }
        });

        // Must be set before createQRCode below, whose callback reads it for the database
        // row.
        mDate = new Date();
        String dateString = formatDate(mDate);
        TextView dateTv = findViewById(R.id.date);
        dateTv.setText(dateString);

        mBitmapName = String.valueOf(mDate.getTime());

        mCodeIv = findViewById(R.id.code);
        findViewById(R.id.send_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCodeQRCodePermissions();
            }
        });

        findViewById(R.id.share_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a saved file, the tap only runs the permission and save path; the share
                // sheet opens on a later tap, once mFullPath is set. The event below is logged in
                // both cases.
                if (TextUtils.isEmpty(mFullPath)) {
                    requestCodeQRCodePermissions();
                } else {
                    // The FileProvider authority is the package name plus ".fileprovider"; the
                    // read-grant flag lets the receiving app open the content URI.
                    Uri imageUri = FileProvider.getUriForFile(SCTContactCreateResultActivity.this, getPackageName() + ".fileprovider", new File(mFullPath));
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                }

                AttributionTracker.logCreateEvent("ContactShare");
            }
        });

        TextView contentTv = findViewById(R.id.content);
        // content is inherited, not declared here; it is both the name shown on screen and the N
        // field of the MECARD.
        contentTv.setText(content);

        TextView phoneTv = findViewById(R.id.phone);
        phoneTv.setText(mPhone);

        // Example: content "Shop" and phone "12345" give "MECARD:N:Shop;TEL:12345;".
        StringBuffer sb = new StringBuffer();
        sb.append("MECARD:");
        sb.append("N:").append(content).append(";");
        sb.append("TEL:").append(mPhone).append(";");
        createQRCode(sb.toString());
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sctlay_contact_create_result_activity);
        initViews();
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When permission is missing this only sends the request; the save then comes from
        // onPermissionsGranted or from the annotation's re-run.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.sctstr_permission_used_tips), REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return;
        }
        saveMyBitmap(mBitmap);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        saveMyBitmap(mBitmap);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial leaves no file and mFullPath empty, so the share button keeps asking to save.
        Toast.makeText(this, getString(R.string.sctstr_permission_deny_tips), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the system result to EasyPermissions with this activity as the receiver of the
        // granted and denied callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 保存图片到SD作
     */
    public void saveMyBitmap(final Bitmap bitmap) {
        // Guards against a save tapped before encoding finished, or after encoding failed.
        if (bitmap == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            public void run() {
                // The PNG write runs on ThreadUtils.threadPool; the toasts and the broadcast are
                // posted back to the main thread.
                final String filePath = saveBmp(mBitmapName, bitmap);

                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(filePath)) {
                            // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the
                            // new file so gallery apps can list it.
                            Intent intent= new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(new File(filePath)));
                            sendBroadcast(intent);

                            Toast.makeText(SCTContactCreateResultActivity.this, getString(R.string.sctstr_cr_save_success), Toast.LENGTH_SHORT).show();

                            AttributionTracker.logCreateEvent("ContactsSaved");
                        } else {
                            Toast.makeText(SCTContactCreateResultActivity.this, getString(R.string.sctstr_cr_save_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        ThreadUtils.threadPool.execute(runnable);
    }
}
