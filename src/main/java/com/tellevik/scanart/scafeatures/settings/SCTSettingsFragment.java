/*
 * Builds the settings screen from a layout: a beep switch, feedback, privacy and terms rows, and a
 * version label. The switch state is kept under the "beep_open" key in the shared preferences held
 * by SctPrefs, which SCTSplashActivity assigns at start-up. When that holder is still null, the
 * switch shows off and changes are not saved. Analytics events are still logged in that case. The
 * privacy and terms rows open SCTWebViewActivity with a page address and an empty title.
 */
package com.tellevik.scanart.scafeatures.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.tellevik.scanart.scacore.base.SCTBaseFragment;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;
import com.tellevik.scanart.sctframework.webview.SCTWebViewActivity;
import com.scan.art.barcode.qrscanner.R;

import app.analytics.AnalyticsReporter;
import app.events.BaseApplication;
import app.prefs.SctPrefs;
import app.ads.AttributionTracker;
import app.date.DayUtils;

import java.util.HashMap;

public class SCTSettingsFragment extends SCTBaseFragment {
    private SCTMainActivity mBaseActivity;

    public SCTSettingsFragment() {
    }

    /**
     * Stores the host activity. The no-argument constructor above leaves mBaseActivity null, and
     * that is the one Android uses when it recreates a fragment.
     */
    public SCTSettingsFragment(SCTMainActivity activity) {
        mBaseActivity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sctlay_settings_fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.sctstr_settings_title);
    }

    @Override
    public void initViews(View v) {
        SwitchCompat openVoiceSb = v.findViewById(R.id.switch_beep);
        SharedPreferences prefs = SctPrefs.SctPrefsHolder.instance.prefs;
        // Reads false both when the holder has no preferences yet and when the key was never
        // written.
        boolean openVoice = prefs != null && prefs.getBoolean("beep_open", false);
        openVoiceSb.setChecked(openVoice);
        openVoiceSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences prefs = SctPrefs.SctPrefsHolder.instance.prefs;
                if (prefs != null) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("beep_open", isChecked);
                    // commit() writes synchronously on the main thread, so the value is on disk
                    // before the event below is logged.
                    edit.commit();
                }
                // Both branches log the same event name. Only the "Type" value differs: "On" or
                // "Off".
                if (!isChecked) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Type", "Off");
                    AnalyticsReporter.logEvent("Settings_Beep", map);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Type", "On");
                    AnalyticsReporter.logEvent("Settings_Beep", map);
                }

            }
        });
        v.findViewById(R.id.feedback_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() returns null once the fragment is detached. Then no intent is
                // built, but the event below is still logged.
                Activity activity = getActivity();
                if (activity != null) {
                    Uri uri = Uri.parse("mailto:support@apps.example");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    String subjectTemplate = activity.getString(R.string.sctstr_settings_text_feedback_email_title);
                    String appName = activity.getString(R.string.sctstr_app_name);
                    // The template is filled in order with the app name and then a fixed version
                    // literal. This does not use getVersionName.
                    String subject = String.format(subjectTemplate, appName, "1.0.2");
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    String content = activity.getString(R.string.sctstr_settings_text_feedback_email_content);
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                    // Checks whether any app can handle the mailto intent. If none can, a toast
                    // explains this instead of starting an activity that cannot resolve.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        DayUtils.startActivitySafely(activity, intent);
                    } else {
                        content = activity.getString(R.string.sctstr_settings_text_feedback_email_app_not_found);
                        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
                    }
                }
                AttributionTracker.logSettingsEvent("Feedback");
            }
        });
        v.findViewById(R.id.policy_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                Intent intent = new Intent(activity, SCTWebViewActivity.class);
                intent.putExtra("sctikey_url", "http://apps.example/apps/scanart/" + "privacy.html");
                intent.putExtra("sctikey_title", "");
                DayUtils.startActivitySafely(activity, intent);
                AttributionTracker.logSettingsEvent("Privacy");
            }
        });
        v.findViewById(R.id.terms_cnv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                Intent intent = new Intent(activity, SCTWebViewActivity.class);
                intent.putExtra("sctikey_url", "http://apps.example/apps/scanart/" + "terms.html");
                intent.putExtra("sctikey_title", "");
                DayUtils.startActivitySafely(activity, intent);
                AttributionTracker.logSettingsEvent("Terms");
            }
        });
        TextView versionTv = v.findViewById(R.id.settings_version_name_tv);
        // Reads the version through the application instance, so the lookup does not depend on the
        // fragment's host activity.
        versionTv.setText("v" + getVersionName(BaseApplication.instance));
    }

    /**
     * Returns the package's versionName. If the lookup throws, it returns the empty string, and
     * the label reads just "v".
     */
    private String getVersionName(Context context) {
        String result = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            result = info.versionName;
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }

    @Override
    public void setViewListener(View v) {

    }

    @Override
    public void onViewInitFinished(View contentView) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
