/*
 * Turns the entered URL into a QR code image, shows it with its creation date, and can save it as
 * a PNG under DCIM/Camera and share that file. initViews fixes mDate and mBitmapName, wires the
 * buttons and starts createQRCode, which encodes on ThreadUtils.threadPool and hands the bitmap to
 * ThreadUtils.runOnMainThread for display and an optional QrResult row. Saving asks for
 * WRITE_EXTERNAL_STORAGE through EasyPermissions, then writes the file off the main thread. A
 * successful save sets mFullPath, which turns the share button from saving into sharing.
 */
package com.tellevik.scanart.scafeatures.url;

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

import qrkit.codec.core.util.EventReporter;
import qrkit.codec.core.encoder.QrCodeEncoder;

import app.url.UrlCreateResultFinisher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SCTUrlCreateResultActivity extends SCTBaseOriginalActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Epoch milliseconds of mDate as text, used as the PNG name; a time of 1234567890123 ms gives
     * DCIM/Camera/1234567890123.png.
     */
    private String mBitmapName;
    /**
     * Null until encoding succeeds; saveMyBitmap returns at once while it is null, so a save tap
     * before the code appears writes nothing.
     */
    private Bitmap mBitmap;
    private Date mDate;
    /**
     * Filled by saveBmp only after a successful write; empty means nothing has been saved yet.
     */
    private String mFullPath;
    /**
     * Links the permission request, the EasyPermissions callbacks and the AfterPermissionGranted
     * method.
     */
    private final static int REQUEST_CODE_QRCODE_PERMISSIONS = 15;

    private void createQRCode(final String content) {
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                // Size is 150 dp passed through EventReporter.dpToPx; a null bitmap is treated as
                // failure.
                final Bitmap bmp = QrCodeEncoder.encodeQRCode(content, EventReporter.dpToPx(SCTUrlCreateResultActivity.this, 150.0F));
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if(bmp != null){
                            mCodeIv.setImageBitmap(bmp);
                            mBitmap = bmp;

                            // saveSql and sqlHelper are inherited; only a successful encode writes
                            // the type 4 QrResult row or logs "URLSuc".
                            if (saveSql) {
                                String dateString = formatDate(mDate);
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("date", dateString);
                                contentValues.put("time", mDate.getTime());
                                contentValues.put("type", 4);
                                contentValues.put("content", content);
                                sqlHelper.getWritableDatabase().insert("QrResult", null, contentValues);
                            }
                            AttributionTracker.logCreateEvent("URLSuc");
                        }else {
                            Toast.makeText(SCTUrlCreateResultActivity.this, getString(R.string.sctstr_cr_qrcode_failed), Toast.LENGTH_SHORT).show();
                        }
                    } });
            } };
        ThreadUtils.threadPool.execute(loadRunnable);
    }

    private ImageView mCodeIv;

    private void initViews() {
        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_f_url));

        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new UrlCreateResultFinisher(this));

        // Opens SCTMainActivity with sctikey_k_type set to "sctiv_show_ad_int".
        findViewById(R.id.cm_title_bar_action_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SCTUrlCreateResultActivity.this, SCTMainActivity.class);
                intent.putExtra("sctikey_k_type", "sctiv_show_ad_int");
                SCTUrlCreateResultActivity.this.startActivity(intent);
            }
        });

        // mDate fixes both the displayed date and the file name. It must be set before
        // createQRCode, whose callback reads it.
        mDate = new Date();
        String dateString = formatDate(mDate);

        TextView dateTv = findViewById(R.id.date);
        dateTv.setText(dateString);

        mBitmapName = String.valueOf(mDate.getTime());

        // Must be found before createQRCode, whose main-thread callback sets the image on it.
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
                // While mFullPath is empty, a tap runs the permission and save path instead of
                // sharing; once a save has filled it, taps share the PNG through the FileProvider
                // named package name plus ".fileprovider", with read access granted. "URLShare" is
                // logged in both cases.
                if (TextUtils.isEmpty(mFullPath)) {
                    requestCodeQRCodePermissions();
                } else {
                    Uri uri = FileProvider.getUriForFile(SCTUrlCreateResultActivity.this, getPackageName() + ".fileprovider", new File(mFullPath));
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                }
                AttributionTracker.logCreateEvent("URLShare");
            }
        });

        TextView contentTv = findViewById(R.id.content);
        contentTv.setText(content);

        createQRCode(content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sctlay_url_create_result_activity);

        initViews();
    }
    // -------------------- runtime permission --------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to EasyPermissions so that the grant and deny callbacks below are reached.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * When the permission is missing, EasyPermissions asks for it and shows the rationale string;
     * the annotation lets the library call this method again once request code 15 is fully
     * granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(SCTUrlCreateResultActivity.this, perms)) {
            EasyPermissions.requestPermissions(SCTUrlCreateResultActivity.this, getString(R.string.sctstr_permission_used_tips),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            saveMyBitmap(mBitmap);
        }
    }

    /**
     * The grant callback saves whatever mBitmap holds at that moment.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        saveMyBitmap(mBitmap);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast; nothing is saved and mFullPath stays empty.
        Toast.makeText(SCTUrlCreateResultActivity.this, getString(R.string.sctstr_permission_deny_tips), Toast.LENGTH_SHORT).show();
    }

    // -------------------- save bitmap --------------------
    public void saveMyBitmap(final Bitmap bitmap) {
        // Runs saveBmp on the thread pool, then reports on the main-thread callback: a non-empty
        // path leads to a media scan broadcast, a success toast and "URLSaved"; null shows the
        // failure toast.
        if (bitmap == null) {
            return;
        }

        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                final String path = saveBmp(mBitmapName, bitmap);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(path)) {
                            // 扫描指定文件，保存到图库中
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(new File(path));
                            intent.setData(uri);
                            SCTUrlCreateResultActivity.this.sendBroadcast(intent);
                            Toast.makeText(SCTUrlCreateResultActivity.this, getString(R.string.sctstr_cr_save_success),
                                    Toast.LENGTH_SHORT).show();
                            AttributionTracker.logCreateEvent("URLSaved");
                        }else {
                            Toast.makeText(SCTUrlCreateResultActivity.this, getString(R.string.sctstr_cr_save_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        ThreadUtils.threadPool.execute(saveRunnable);
    }

    private String saveBmp(String bitName, Bitmap bitmap) {
        // The path is the external storage root plus /DCIM/Camera/ plus mBitmapName and ".png",
        // and is logged at error level.
        String sdCardPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName + ".png";
        Log.e("text", sdCardPath);
        File f = new File(sdCardPath);
        try {
            // The folder is made when the device has none. The result is ignored. The stream below
            // truncates an existing file with the same name anyway, and is closed even when
            // writing fails.
            f.getParentFile().mkdirs();
            f.createNewFile();
            try (FileOutputStream fOut = new FileOutputStream(f)) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Null signals failure to saveMyBitmap, and mFullPath keeps its previous value.
            return null;
        }
        mFullPath = sdCardPath;
        return sdCardPath;
    }
}
