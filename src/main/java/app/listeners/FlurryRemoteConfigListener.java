/*
 * Handles Flurry remote-config callbacks for the config object given to the constructor. A
 * successful fetch activates that config, which is then reported through onActivateComplete. Fetch
 * errors, no-change results and activation completion are only written to the debug log.
 */
package app.listeners;

import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.tellevik.scanart.scafeatures.application.SCTApplication;

import app.log.LogTag;
import app.log.LogUtil;

public class FlurryRemoteConfigListener implements FlurryConfigListener {
    /**
     * Kept so that onFetchSuccess can activate the same config object passed in at construction.
     */
    public final FlurryConfig flurryConfig;

    public FlurryRemoteConfigListener(SCTApplication application, FlurryConfig config) {
        this.flurryConfig = config;
    }

    @Override
    public void onFetchSuccess() {
        LogUtil.debugTag(LogTag.L_TAG_REMOTE_CONFIG, "SCTApplication Flurry RemoteConfig ===> onFetchSuccess!");

        // activate the fetched config
        flurryConfig.activateConfig();
    }

    @Override
    public void onFetchError(boolean isRetrying) {
        LogUtil.debugTag(LogTag.L_TAG_REMOTE_CONFIG, "SCTApplication Flurry RemoteConfig ===> onFetchError! isRetrying: " + isRetrying);
    }

    @Override
    public void onActivateComplete(boolean isCache) {
        LogUtil.debugTag(LogTag.L_TAG_REMOTE_CONFIG, "SCTApplication Flurry RemoteConfig ===> onActivateComplete! isCache: " + isCache);
    }

    @Override
    public void onFetchNoChange() {
        LogUtil.debugTag(LogTag.L_TAG_REMOTE_CONFIG, "SCTApplication Flurry RemoteConfig ===> onFetchNoChange!");
    }

}
