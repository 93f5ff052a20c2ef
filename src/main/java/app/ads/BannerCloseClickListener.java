/*
 * Click handler for the banner's close button: it hides the button and the banner's parent view,
 * then destroys the banner that AdsManager holds.
 */
package app.ads;

import android.view.View;

import app.log.LogTag;
import app.log.LogUtil;

/**
 * Closes the banner slot: hides the clicked view and the banner's container and drops the banner.
 */
public class BannerCloseClickListener implements View.OnClickListener {
    public final AdsManager adsManager;

    public BannerCloseClickListener(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override
    public void onClick(View v) {
        LogUtil.debugTag(LogTag.L_TAG_ADS_BANNER, "SCTAdsManager |TopOn| banner ===> closed by click!");
        v.setVisibility(View.GONE);
        if (adsManager.bannerView != null) {
            if (adsManager.bannerView.getParent() != null) {
                ((View) adsManager.bannerView.getParent()).setVisibility(View.GONE);
            }
            adsManager.bannerView.destroy();
            // Clearing the field marks the slot as empty. Because of the null check above, a
            // second click only hides the view again.
            adsManager.bannerView = null;
        }
    }
}
