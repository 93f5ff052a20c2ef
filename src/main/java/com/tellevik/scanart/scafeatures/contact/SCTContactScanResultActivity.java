/*
 * Shows a scanned contact code, can save it as a history row, and wires up add-contact, dial,
 * email and share buttons. onCreate sets the layout and then calls initViews. initViews parses the
 * inherited content string into the name, address, phone and email fields, fills the text views
 * and attaches click listeners, which read those fields only when tapped. onStart then asks for
 * WRITE_CONTACTS through EasyPermissions. The answer returns through onRequestPermissionsResult to
 * the granted and denied callbacks.
 */
package com.tellevik.scanart.scafeatures.contact;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.tellevik.scanart.scacore.base.SCTBaseOriginalActivity;
import com.scan.art.barcode.qrscanner.R;

import app.ads.AdsManager;
import app.contact.ContactScanResultFinisher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Parses a scanned contact code (vCard or a semicolon-separated form), shows name, phone and
 * email, and offers add-contact, dial, email and share actions. Denying the WRITE_CONTACTS
 * permission closes the screen; a grant keeps it open.
 */
public class SCTContactScanResultActivity extends SCTBaseOriginalActivity implements EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE_CONTACTS_PERMISSIONS = 2;
    /**
     * Filled by the parse in initViews. A tag that never appears leaves its field null, and a tag
     * that appears twice keeps the last value.
     */
    public String name;
    public String address;
    public String phone;
    public String email;
    public String subjectStr;

    private void initViews() {
        TextView titleTv = findViewById(R.id.cm_title_bar_title_tv);
        titleTv.setText(getString(R.string.sctstr_sr_title));
        findViewById(R.id.cm_title_bar_back_iv).setOnClickListener(new ContactScanResultFinisher(this));

        // The row is written only when the launching intent carries save=true; the parse and
        // display below run either way.
        boolean isSave = getIntent().getBooleanExtra("save", false);
        Date date = new Date();
        String dateStr = formatDate(date);
        // One Date supplies the stored date text, the epoch-millisecond time and the shown
        // timestamp, so all three agree. The row is tagged with type 6 and holds the raw scanned
        // text.
        final ContentValues values = new ContentValues();
        values.put("date", dateStr);
        values.put("time", date.getTime());
        values.put("type", 6);
        values.put("content", content);
        if (isSave) {
            sqlHelper.getWritableDatabase().insert("ScanResult", null, values);
        }
        String[] fields;
        // Any content containing BEGIN:VCARD is read line by line; everything else is read as the
        // semicolon form.
        if (content.contains("BEGIN:VCARD")) {
            fields = content.split("\n");
            Log.e("parser", fields.toString());
            // first and last lines are BEGIN:VCARD / END:VCARD
            for (int i = 1; i < fields.length - 1; i++) {
                // Parameters after a tag (TEL;TYPE=CELL:555) are dropped, so the tag reads alone.
                String field = fields[i].replaceFirst("^(\\w+);[^:]*:", "$1:");
                Log.e("check", field);
                if (TextUtils.isEmpty(field)) {
                    continue;
                } else if (field.startsWith("TEL:")) {
                    phone = field.substring(4);
                } else if (field.startsWith("EMAIL:")) {
                    email = field.substring(6);
                } else if (field.startsWith("ADR:")) {
                    address = field.substring(4);
                } else if (field.startsWith("N:")) {
                    name = field.substring(2);
                }
            }
        } else {
            // The first seven characters are dropped before splitting on semicolons. Each piece is
            // then matched against the same four tags, so TEL:555 gives phone 555.
            fields = content.substring(7).split(";");
            Log.e("parser", fields.toString());

            for (String field : fields) {
                Log.e("check", field);
                if (TextUtils.isEmpty(field)) {
                    continue;
                } else if (field.startsWith("TEL:")) {
                    phone = field.substring(4);
                } else if (field.startsWith("EMAIL:")) {
                    email = field.substring(6);
                } else if (field.startsWith("ADR:")) {
                    address = field.substring(4);
                } else if (field.startsWith("N:")) {
                    name = field.substring(2);
                }
            }
        }
        // The no-argument SimpleDateFormat uses the default pattern and locale for the on-screen
        // timestamp.
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        String time = dateFormat.format(date);
        ((TextView) findViewById(R.id.date)).setText(time);
        ((TextView) findViewById(R.id.label)).setText(name);
        ((TextView) findViewById(R.id.content)).setText(phone);
        ((TextView) findViewById(R.id.email)).setText(email);

        findViewById(R.id.add_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the parsed name, phone and email to the contact insert screen as extras;
                // the address is not passed.
                Intent i = new Intent(Intent.ACTION_INSERT);
                i.setType(ContactsContract.Contacts.CONTENT_TYPE);
                i.putExtra(ContactsContract.Intents.Insert.NAME, name);
                i.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
                i.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
                startActivity(i);
            }
        });

        findViewById(R.id.call_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing is skipped when no TEL field was found. The email button opens the mail
                // app with no address instead.
                if (TextUtils.isEmpty(phone)) return;
                Intent i = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills in the dialer, and the user still places the call.
                i.setData(Uri.parse("tel:" + phone));
                startActivity(i);
            }
        });
        findViewById(R.id.send_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null email becomes a bare mailto: so the chooser still opens.
                Uri uri = Uri.parse("mailto:" + (email != null ? email : ""));
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(Intent.createChooser(i, "Please Select And Send Email"));
            }
        });
        findViewById(R.id.share_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the raw scanned text, not the parsed fields.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Share");
                i.putExtra(Intent.EXTRA_TEXT, content);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(i, "share"));
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, whose findViewById calls need it.
        setContentView(R.layout.sctlay_contact_scanresult_activity);
        // Context.getColor(int) needs API 23, which is why onCreate carries @RequiresApi(M).
        setStatusBar(getColor(R.color.sctcol_cm_white));

        initViews();

        loadAds();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from the contact editor or dialer. The
        // hasPermissions check stops it prompting again once the permission is granted.
        requestContactsPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @AfterPermissionGranted(REQUEST_CODE_CONTACTS_PERMISSIONS)
    private void requestContactsPermissions() {
        String[] permissions = {Manifest.permission.WRITE_CONTACTS};
        // When the permission is already held nothing happens, so the re-run after a grant does
        // nothing.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.sctstr_permission_used_tips),
                    REQUEST_CODE_CONTACTS_PERMISSIONS,
                    permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on this
        // activity and invoke the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant keeps the screen and its actions open.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        finish();
    }

    /**
     * Shows the native ad, or hides its container when no ad is shown.
     */
    private void loadAds() {
        FrameLayout flNavNatAdLy = findViewById(R.id.native_ad_container_view);
        // The null check lets a layout without the ad container skip ads.
        if (null != flNavNatAdLy) {
            boolean isSuccLoadNatAd = AdsManager.getInstance().showNativeAd(flNavNatAdLy
                    , "Ads_Pt_Nav_RtSt", "AdsFrom_RtSt");
            if (isSuccLoadNatAd) {
                flNavNatAdLy.setVisibility(View.VISIBLE);
            } else {
                flNavNatAdLy.setVisibility(View.GONE);
            }
        }
    }
}
