/*
 * Encodes the inherited `content` string into a QR bitmap on the shared thread pool and shows it
 * on the main thread. When the inherited saveSql flag is set, it also records a QrResult row
 * there. Saving asks for storage permission, then writes a PNG on a worker thread and triggers a
 * media scan. Sharing sends that saved file through a FileProvider URI. If nothing has been saved
 * yet, sharing starts a save instead. mBitmap is set only after encoding succeeds and mFullPath
 * only after a save succeeds, so a save or share tapped before those steps finish does less.
 */
package com.tellevik.scanart.scafeatures.text;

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

import app.text.TextCreateResultFinisher;
import app.ads.AttributionTracker;
import app.util.ThreadUtils;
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
 * 生成文本二维码结果页
 *
 */

public class SCTTextCreateResultActivity extends SCTBaseOriginalActivity implements EasyPermissions.PermissionCallbacks {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sctlay_text_create_result_activity);
        initViews();
    }

    private void initViews() {
        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_f_text));
        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new TextCreateResultFinisher(SCTTextCreateResultActivity.this));
        // Returns to the main screen with a type extra for that screen to act on.
        findViewById(R.id.cm_title_bar_action_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SCTTextCreateResultActivity.this, SCTMainActivity.class);
                intent.putExtra("sctikey_k_type", "sctiv_show_ad_int");
                startActivity(intent);
            }
        });
        mDate = new Date();
        String nowStr = formatDate(mDate);
        TextView dateTv = findViewById(R.id.date);
        dateTv.setText(nowStr);
        // The file name is the screen's creation time in milliseconds. Every save from one screen
        // therefore writes to the same file, for example "1234567.png" when getTime() is 1234567.
        mBitmapName = String.valueOf(mDate.getTime());
        mCodeIv = findViewById(R.id.code);
        findViewById(R.id.send_holder)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestCodeQRCodePermissions();
                    }
                });
        findViewById(R.id.share_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a first tap with no saved file, this only saves. mFullPath is set on a worker
                // thread, so a second tap is needed to share.
                if (TextUtils.isEmpty(mFullPath)) {
                    requestCodeQRCodePermissions();
                } else {
                    // The authority is the package name plus ".fileprovider". getUriForFile throws
                    // IllegalArgumentException if no provider with that authority covers the path.
                    Uri uri = FileProvider.getUriForFile(SCTTextCreateResultActivity.this, getPackageName() + ".fileprovider", new File(mFullPath));
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Lets the receiving app read the content URI, which it could not open
                    // otherwise.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                }
                // Logged on every tap, including taps that only started a save.
                AttributionTracker.logCreateEvent("TextShare");
            }
        });
        TextView contentTv = findViewById(R.id.content);
        contentTv.setText(content);
        createQRCode(content);
    }

    private void createQRCode(final String content) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The size is 150 dp converted to pixels. A null result takes the failure-toast
                // branch below.
                final Bitmap bitmap = QrCodeEncoder.encodeQRCode(content, EventReporter.dpToPx(SCTTextCreateResultActivity.this, 150.0F));
                // Posts back to the main thread because the ImageView, the toasts and mBitmap are
                // used there. The database insert also runs on that thread.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != bitmap) {
                            mCodeIv.setImageBitmap(bitmap);
                            mBitmap = bitmap;
                            if (saveSql) {
                                String nowStr = formatDate(mDate);
                                ContentValues values = new ContentValues();
                                values.put("date", nowStr);
                                values.put("time", mDate.getTime());
                                // Type code 3 is stored along with the date text, epoch
                                // milliseconds and the raw content.
                                values.put("type", 3);
                                values.put("content", content);
                                sqlHelper.getWritableDatabase().insert("QrResult", null, values);
                            }
                            AttributionTracker.logCreateEvent("TextSuc");
                        } else {
                            Toast.makeText(SCTTextCreateResultActivity.this, getString(R.string.sctstr_cr_qrcode_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        };
        // Encoding runs off the main thread on the shared pool.
        ThreadUtils.threadPool.execute(runnable);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // If encoding has not finished yet, mBitmap is null and saveMyBitmap returns without doing
        // anything.
        saveMyBitmap(mBitmap);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, getString(R.string.sctstr_permission_deny_tips), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to EasyPermissions. It then calls onPermissionsGranted or
        // onPermissionsDenied, and methods annotated with this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The annotation makes EasyPermissions call this method again once request 12 is granted. At
     * that point it takes the else branch and saves.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.sctstr_permission_used_tips),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            saveMyBitmap(mBitmap);
        }
    }

    private String saveBmp(String bitName, Bitmap image) {
        // Builds the external storage root plus "/DCIM/Camera/" plus the name plus ".png". For
        // name "1234567" this gives ".../DCIM/Camera/1234567.png".
        String bmpPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName + ".png";
        Log.e("text", bmpPath);
        File file = new File(bmpPath);
        try {
            // The folder is made when the device has none. createNewFile returns false when the
            // file already exists. The stream below truncates it either way, and is closed even
            // when writing fails.
            file.getParentFile().mkdirs();
            file.createNewFile();
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A null return tells saveMyBitmap that saving failed. mFullPath keeps its earlier
            // value.
            return null;
        }
        // Written on the worker thread and read by the share listener on the main thread.
        mFullPath = bmpPath;
        return bmpPath;
    }

    private Bitmap mBitmap;
    private String mFullPath;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 12;
    private Date mDate;
    private String mBitmapName;
    private ImageView mCodeIv;


    public void saveMyBitmap(final Bitmap bitmap) {
        // With no encoded bitmap there is nothing to write, and no toast is shown.
        if (null == bitmap) {
            return;
        }
        Runnable saveBitmapRunnable = new Runnable() {
            @Override
            public void run() {
                final String fileName = saveBmp(mBitmapName, bitmap);

                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // saveBmp returns null on failure, which leads to the failure toast.
                        if (!TextUtils.isEmpty(fileName)) {
                            // Asks the media scanner to index the new file so it shows up in
                            // gallery apps.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(new File(fileName)));
                            SCTTextCreateResultActivity.this.sendBroadcast(intent);
                            Toast.makeText(SCTTextCreateResultActivity.this, getString(R.string.sctstr_cr_save_success), Toast.LENGTH_SHORT).show();
                            AttributionTracker.logCreateEvent("TextSaved");
                        } else {
                            Toast.makeText(SCTTextCreateResultActivity.this, getString(R.string.sctstr_cr_save_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        ThreadUtils.threadPool.execute(saveBitmapRunnable);
    }
}
