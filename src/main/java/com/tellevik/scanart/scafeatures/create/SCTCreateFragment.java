/*
 * Create-tab fragment with five tiles that open the clipboard, text, URL, Wi-Fi and contact
 * generator screens. Each tile uses this fragment as its click listener. onClick picks the target
 * activity, logs a create event with a short label and starts the activity, using the host
 * activity as context. Once the views are set up, onViewInitFinished places a native ad in the
 * fragment's content view.
 */
package com.tellevik.scanart.scafeatures.create;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.tellevik.scanart.scacore.base.SCTBaseFragment;
import com.tellevik.scanart.scafeatures.clipboard.SCTClipboardCreateActivity;
import com.tellevik.scanart.scafeatures.contact.SCTContactCreateActivity;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;
import com.tellevik.scanart.scafeatures.text.SCTCreateTextActivity;
import com.tellevik.scanart.scafeatures.url.SCTUrlCreateActivity;
import com.tellevik.scanart.scafeatures.wifi.SCTWifiCreateActivity;
import com.scan.art.barcode.qrscanner.R;

import app.ads.AdsManager;
import app.ads.AttributionTracker;

public class SCTCreateFragment extends SCTBaseFragment implements View.OnClickListener {

    /**
     * Set by the one-argument constructor, and again from the host when the views are made, as a
     * fragment the system re-creates comes through the no-argument constructor.
     */
    private SCTMainActivity mBaseActivity;

    @Override
    public int getLayoutId() {
        return R.layout.sctlay_create_fragment;
    }

    @Override
    public void initViews(View contentView) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mBaseActivity = (SCTMainActivity) getActivity();
        compatForTransparentStatusBar(contentView);
        // All five tiles share this fragment's onClick, which tells them apart by view id.
        contentView.findViewById(R.id.clipboard).setOnClickListener(this);
        contentView.findViewById(R.id.text).setOnClickListener(this);
        contentView.findViewById(R.id.url).setOnClickListener(this);
        contentView.findViewById(R.id.wifi).setOnClickListener(this);
        contentView.findViewById(R.id.contact).setOnClickListener(this);

    }

    private void loadAds(View contentView) {
        // A layout without the container skips ads; otherwise the container is visible only when
        // showNativeAd reports success.
        FrameLayout flNavNatAdLy = contentView.findViewById(R.id.native_ad_container_view);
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

    @Override
    public void setViewListener(View contentView) {

    }

    @Override
    public void onViewInitFinished(View contentView) {
        // The ad container is looked up in the fragment's own content view rather than in the
        // activity.
        loadAds(contentView);
    }

    @Override
    public String getTitle() {
        return getString(R.string.sctstr_cr_qr_title);
    }

    @Override
    public void onClick(View v) {
        // One intent serves every tile. Each case sets its target class and logs the matching
        // event label, and the shared startActivity below launches it. Each of the five tiles
        // registered in initViews has a case.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.clipboard:
                intent.setClass(mBaseActivity, SCTClipboardCreateActivity.class);
                AttributionTracker.logCreateEvent("ClipBd");
                break;
            case R.id.text:
                intent.setClass(mBaseActivity, SCTCreateTextActivity.class);
                AttributionTracker.logCreateEvent("Text");
                break;
            case R.id.url:
                intent.setClass(mBaseActivity, SCTUrlCreateActivity.class);
                AttributionTracker.logCreateEvent("URL");
                break;
            case R.id.wifi:
                intent.setClass(mBaseActivity, SCTWifiCreateActivity.class);
                AttributionTracker.logCreateEvent("WiFi");
                break;
            case R.id.contact:
                intent.setClass(mBaseActivity, SCTContactCreateActivity.class);
                AttributionTracker.logCreateEvent("Contacts");
                break;
        }

        // mBaseActivity is only the context for setClass; the fragment's own startActivity
        // launches the screen.
        startActivity(intent);
    }

    public SCTCreateFragment(SCTMainActivity activity) {
        mBaseActivity = activity;
    }

    public SCTCreateFragment() {
    }
}
