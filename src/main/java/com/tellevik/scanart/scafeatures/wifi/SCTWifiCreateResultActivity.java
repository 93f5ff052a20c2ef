package com.tellevik.scanart.scafeatures.wifi;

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

import app.ads.AttributionTracker;
import app.util.ThreadUtils;
import app.wifi.WifiCreateResultFinisher;

import qrkit.codec.core.encoder.QrCodeEncoder;
import qrkit.codec.core.util.EventReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Wi-Fi QR code result screen: encodes the network name (content), password and type as WIFI:
 * text, records it, saves it as a PNG under DCIM/Camera or shares it.
 */
public class SCTWifiCreateResultActivity extends SCTBaseOriginalActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the storage permission on this screen; the other create result screens use
     * 12, 13, 15 and 16.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 14;
    private ImageView mCodeIv;
    /**
     * Shared by the shown date, the file name and the database row, so all three match.
     */
    private Date mDate;
    private String mBitmapName;
    private Bitmap mBitmap;

    private String mPassword;
    private String mType;

    private String mFullPath;

    /**
     * Encodes on the pool thread, then touches views and the database only on the main thread.
     * mBitmap is set only on success, so a save tapped before encoding ends does nothing.
     */
    private void createQRCode(final String content) {
        Runnable runnable = new Runnable() {
            public void run() {
                final Bitmap bitmap = QrCodeEncoder.encodeQRCode(content, EventReporter.dpToPx(SCTWifiCreateResultActivity.this, 150));

                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            mCodeIv.setImageBitmap(bitmap);
                            mBitmap = bitmap;
                            // The row holds the full WIFI: text, which SCTHistoryFragment parses
                            // back into content, password and type.
                            if (saveSql) {
                                String dateString = formatDate(mDate);

                                ContentValues values = new ContentValues();
                                values.put("date", dateString);
                                values.put("time", mDate.getTime());
                                // Wi-Fi rows use type 5.
                                values.put("type", 5);
                                values.put("content", content);
                                sqlHelper.getWritableDatabase().insert("QrResult", null, values);
                            }

                            AttributionTracker.logCreateEvent("WiFiSuc");
                        } else {
                            Toast.makeText(SCTWifiCreateResultActivity.this, getString(R.string.sctstr_cr_qrcode_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        ThreadUtils.threadPool.execute(runnable);
    }

    /**
     * Runs on the worker thread. Returns the PNG path, or null on an IOException; mFullPath is set
     * only on success.
     */
    private String saveBmp(String bitName, Bitmap bitmap) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName + ".png";
        Log.e("text", path);
        File f = new File(path);
        try {
            // The folder is made when the device has none; the stream is closed even when writing
            // fails.
            f.getParentFile().mkdirs();
            f.createNewFile();
            try (FileOutputStream fOut = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        mFullPath = path;
        return path;
    }

    private void initViews() {
        mPassword = getIntent().getStringExtra("password");
        mType = getIntent().getStringExtra("type");

        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_wifi_title));

        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new WifiCreateResultFinisher(this));
        findViewById(R.id.cm_title_bar_action_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                it.setClass(SCTWifiCreateResultActivity.this, SCTMainActivity.class);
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
                // With nothing saved yet, this tap saves instead of sharing, and a later tap
                // shares.
                if (TextUtils.isEmpty(mFullPath)) {
                    requestCodeQRCodePermissions();
                } else {
                    Uri imageUri = FileProvider.getUriForFile(SCTWifiCreateResultActivity.this, getPackageName() + ".fileprovider", new File(mFullPath));
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                }

                AttributionTracker.logCreateEvent("WiFiShare");
            }
        });

        ((TextView) findViewById(R.id.content)).setText(content);
        ((TextView) findViewById(R.id.password)).setText(mPassword);
        ((TextView) findViewById(R.id.type)).setText(mType);

        // For network Home, password pw and type WPA this encodes "WIFI:T:WPA;S:Home;P:pw;;".
        createQRCode("WIFI:T:" + mType + ";S:" + content + ";P:" + mPassword + ";;");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sctlay_wifi_create_result_activity);
        initViews();
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // When already granted the save runs at once; otherwise it runs after the grant.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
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
        Toast.makeText(this, getString(R.string.sctstr_permission_deny_tips), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void saveMyBitmap(final Bitmap bitmap) {
        // Nothing happens when no code image has been produced yet.
        if (bitmap == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            public void run() {
                final String filePath = saveBmp(mBitmapName, bitmap);

                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(filePath)) {
                            // Asks the media scanner to index the new PNG so it shows up in
                            // gallery apps.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(new File(filePath)));
                            sendBroadcast(intent);

                            Toast.makeText(SCTWifiCreateResultActivity.this, getString(R.string.sctstr_cr_save_success), Toast.LENGTH_SHORT).show();

                            AttributionTracker.logCreateEvent("WiFiSaved");
                        } else {
                            Toast.makeText(SCTWifiCreateResultActivity.this, getString(R.string.sctstr_cr_save_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        ThreadUtils.threadPool.execute(runnable);
    }
}
