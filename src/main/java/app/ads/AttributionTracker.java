/*
 * Sends the app's named analytics events to AnalyticsReporter and builds their parameter maps.
 * User-source events go through logEventPartial, the blocked-show event through logEvent with a
 * map, and the remaining events through logEventWithArgs as flat key/value pairs. The ad listeners
 * use appendAdInfo to add the ad's description to their own maps and logLoadFail to report failed
 * loads. getCampaignName reads back the campaign that attribution stored in preferences.
 */
package app.ads;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import app.analytics.AnalyticsReporter;
import app.prefs2.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Named analytics events of the app (user attribution, ads, clicks on its pages), all sent
 * through AnalyticsReporter.
 */
public class AttributionTracker {

    /**
     * The organic and non-organic events differ only in their event id, so both share
     * logUserSource and carry the same parameters.
     */
    public static void onOrganicUser(boolean isFirstLaunch, String campaignName) {
        logUserSource("AF_User_Organic", isFirstLaunch, campaignName);
    }

    public static void onNonOrganicUser(boolean isFirstLaunch, String campaignName) {
        logUserSource("AF_User_NonOrganic", isFirstLaunch, campaignName);
    }

    /**
     * Like the other AppsFlyer attribution events, these are not sent back to AppsFlyer.
     */
    private static void logUserSource(String eventId, boolean isFirstLaunch, String campaignName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("FirstLaunch", String.valueOf(isFirstLaunch));
        // FirstLaunch is always sent, as "true" or "false", while a null or empty campaign leaves
        // CampaignName out of the map.
        if (!TextUtils.isEmpty(campaignName)) {
            params.put("CampaignName", campaignName);
        }
        AnalyticsReporter.logEventPartial(eventId, params);
    }

    /**
     * The campaign AppsFlyerConversionHandler stored for this user, or "".
     */
    public static String getCampaignName() {
        return PrefsHelper.getString("sctspk_user_from_campaign", "");
    }

    /**
     * Writes into the caller's map and returns that same map, so the call can be nested inside a
     * logEvent call. A null entity is stored as "null", and an AdInfo key already in the map is
     * overwritten.
     */
    public static Map<String, String> appendAdInfo(ATAdInfo entity, Map<String, String> params) {
        params.put("AdInfo", String.valueOf(entity));
        return params;
    }

    public static void logShow(String eventId) {
        AnalyticsReporter.logEventWithArgs(eventId);
    }

    public static void logLoadFail(AdError adError) {
        // adError must not be null; its code and full error text become the ErrorCode and
        // ErrorMessage arguments.
        AnalyticsReporter.logEventWithArgs("Ads_Load_Fail_TO", "ErrorCode", adError.getCode(),
                "ErrorMessage", adError.getFullErrorInfo());
    }

    /**
     * Same parameters as the other blocked-show events: From is the block reason, BlockReason the
     * caller's from name.
     */
    public static void logShowBlocked(String placementName, String fromName, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", reason);
        params.put("BlockReason", fromName);
        // PtName is added only for a non-empty placement, so a blocked show without one sends From
        // and BlockReason alone.
        if (!TextUtils.isEmpty(placementName)) {
            params.put("PtName", placementName);
        }
        AnalyticsReporter.logEvent("Ads_Show_Block_TO", params);
    }

    /**
     * Each of these trackers sends a single parameter whose key is fixed by the method and whose
     * value is the caller's string.
     */
    public static void trackClick(String item) {
        AnalyticsReporter.logEventWithArgs("SctE_Scan_Click", "Item", item);
    }

    public static void trackScanType(String type) {
        AnalyticsReporter.logEventWithArgs("SctE_Scan_Result", "Type", type);
    }

    public static void trackScanResultClick(String action) {
        AnalyticsReporter.logEventWithArgs("SctE_ScanResult_Click", "Action", action);
    }

    public static void trackResultType(String type) {
        AnalyticsReporter.logEventWithArgs("SctE_History_Click", "Type", type);
    }

    public static void logCreateEvent(String action) {
        AnalyticsReporter.logEventWithArgs("SctE_Create", "Action", action);
    }

    public static void logSettingsEvent(String item) {
        AnalyticsReporter.logEventWithArgs("SctE_Settings_Click", "Item", item);
    }
}
