/*
 * Builds and fills the view for a native ad from the ad SDK. createView inflates one of two
 * layouts, chosen by layoutType, on the first call only, and returns that same view on every later
 * call after detaching it from any earlier parent. renderAdView then blanks every slot of the
 * given view and fills it from the CustomNativeAd. Express ads get only their media view, while
 * other ads get icon, choice badge, media or main image, title, description, call-to-action and an
 * optional advertiser line. renderedViews is emptied at the start of each render and collects
 * views filled during it.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.scan.art.barcode.qrscanner.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRenderer implements ATNativeAdRenderer {
    public Context context;
    /**
     * Rebuilt on each renderAdView call, so it only ever describes the latest ad.
     */
    public List<View> renderedViews = new ArrayList<>();
    /**
     * Inflated at most once per renderer, so one renderer backs one ad slot at a time.
     */
    public View adView;
    public AdLayoutType layoutType = AdLayoutType.AD_NATIVE_RESULT;

    public NativeAdRenderer(Context context, AdLayoutType type) {
        this.context = context;
        this.layoutType = type;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Inflated with a null root, so no parent layout params are applied; MAIN and ANIM share
        // the banner layout, and RESULT uses the result layout.
        if (adView == null) {
            if (layoutType == AdLayoutType.AD_NATIVE_RESULT) {
                adView = LayoutInflater.from(context).inflate(R.layout.sctlay_ad_native_result, null);
            } else if (layoutType == AdLayoutType.AD_NATIVE_MAIN) {
                adView = LayoutInflater.from(context).inflate(R.layout.sctlay_ad_native_ban, null);
            } else if (layoutType == AdLayoutType.AD_NATIVE_ANIM) {
                adView = LayoutInflater.from(context).inflate(R.layout.sctlay_ad_native_ban, null);
            }
        }
        // A reused view may still sit in the container of an earlier render, and adding a child
        // that already has a parent throws IllegalStateException.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        return adView;
    }

    @Override
    public void renderAdView(View view, com.anythink.nativead.unitgroup.a ad) {
        // The SDK passes its base ad type; the accessors used below exist only on CustomNativeAd.
        CustomNativeAd customNativeAd = (CustomNativeAd) ad;

        renderedViews.clear();
        TextView titleView = view.findViewById(R.id.sctli_native_ad_title_tv);
        TextView textView = view.findViewById(R.id.sctli_native_ad_desc_tv);
        TextView ctaTv = view.findViewById(R.id.sctli_native_ad_action_tv);
        TextView advertiserTv = view.findViewById(R.id.sctli_native_ad_advertiser_tv);
        FrameLayout mediaView = view.findViewById(R.id.sctli_native_ad_media_v);
        FrameLayout iconView = view.findViewById(R.id.sctli_native_ad_app_icon_cnv);
        ATNativeImageView choiceView = view.findViewById(R.id.sctli_native_ad_choice_iv);

        // Registers no close view for this ad.
        customNativeAd.setExtraInfo(new CustomNativeAd.ExtraInfo.Builder().setCloseView(null).build());

        // Every slot is blanked first because the same adView is reused across ads, so text and
        // images of the previous ad would otherwise stay on screen.
        titleView.setText("");
        textView.setText("");
        ctaTv.setText("");
        advertiserTv.setText("");
        mediaView.removeAllViews();
        iconView.removeAllViews();
        choiceView.setImageDrawable(null);

        // Fetched once for both branches; getWidth returns 0 if the container has not been laid
        // out yet.
        View adMediaView = customNativeAd.getAdMediaView(mediaView, mediaView.getWidth());


        // The mapping only feeds the log line below: "1" logs Video, "2" logs Image, and any other
        // value logs "0".
        String adType = customNativeAd.getAdType();
        String adTypeStr = "0";
        switch (adType) {
            case "1":
                adTypeStr = "Video";
                break;
            case "2":
                adTypeStr = "Image";
                break;
        }
        Log.i("RAGNativeDemoRender", "Ad type:" + adTypeStr);

        // Express ads draw their own content, so the text, advertiser, choice and icon slots are
        // hidden. Only the media view is shown, at its own height, when the SDK gives one.
        if (customNativeAd.isNativeExpress()) {
            titleView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            ctaTv.setVisibility(View.GONE);
            choiceView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            advertiserTv.setVisibility(View.GONE);

            if (adMediaView != null) {
                // Detached first for the same reason as adView in createView.
                if (adMediaView.getParent() != null) {
                    ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
                }
                mediaView.addView(adMediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            // The advertiser line is left out here because its visibility depends on getAdFrom
            // below.
            titleView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            ctaTv.setVisibility(View.VISIBLE);
            choiceView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);

            // With no SDK icon view, a new image view loads the icon URL and is tracked in
            // renderedViews; an SDK-supplied icon view is added as is and not tracked.
            View iconImgView = customNativeAd.getAdIconView();
            ATNativeImageView atNativeImageView = new ATNativeImageView(context);
            if (iconImgView == null) {
                iconView.addView(atNativeImageView);
                atNativeImageView.setImage(customNativeAd.getIconImageUrl());
                renderedViews.add(atNativeImageView);
            } else {
                iconView.addView(iconImgView);
            }

            // With no choice URL, choiceView keeps the null drawable set during the reset.
            if (!TextUtils.isEmpty(customNativeAd.getAdChoiceIconUrl())) {
                choiceView.setImage(customNativeAd.getAdChoiceIconUrl());
            }

            // The SDK media view fills the whole slot; without one, the main image URL is loaded
            // into a new image view instead.
            if (adMediaView != null) {
                if (adMediaView.getParent() != null) {
                    ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
                }
                mediaView.addView(adMediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                ATNativeImageView imageView = new ATNativeImageView(context);
                imageView.setImage(customNativeAd.getMainImageUrl());
                FrameLayout.LayoutParams mainImageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(mainImageParams);
                mediaView.addView(imageView, mainImageParams);
                renderedViews.add(imageView);
            }

            titleView.setText(customNativeAd.getTitle());
            textView.setText(customNativeAd.getDescriptionText());
            ctaTv.setText(customNativeAd.getCallToActionText());

            // Shown only for a non-empty source, and hidden otherwise so no blank row is left.
            if (!TextUtils.isEmpty(customNativeAd.getAdFrom())) {
                advertiserTv.setText(customNativeAd.getAdFrom() != null ? customNativeAd.getAdFrom() : "");
                advertiserTv.setVisibility(View.VISIBLE);
            } else {
                advertiserTv.setVisibility(View.GONE);
            }

            // For an ad with no SDK icon or media view, the list ends as icon image, main image,
            // title, description, call-to-action.
            renderedViews.add(titleView);
            renderedViews.add(textView);
            renderedViews.add(ctaTv);
        }
    }

}
