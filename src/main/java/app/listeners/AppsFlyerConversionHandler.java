/*
 * Receives AppsFlyer attribution callbacks and forwards their data to analytics. Open-attribution
 * and conversion payloads are flattened into string maps and logged as partial events, and each
 * failure callback logs and tracks an event carrying the error message. On a successful conversion
 * it also stores the campaign name and an organic flag in preferences. It then hands the
 * first-launch flag and campaign to AttributionTracker, so other code can read the stored
 * attribution state.
 */
package app.listeners;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.tellevik.scanart.scafeatures.application.SCTApplication;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsReporter;
import app.ads.AttributionTracker;
import app.log.LogTag;
import app.log.LogUtil;
import app.prefs2.PrefsHelper;
import app.text.TextHelper;
import app.report.EventReporter;

public class AppsFlyerConversionHandler implements AppsFlyerConversionListener {

    public AppsFlyerConversionHandler(SCTApplication application) {
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {
        // Only entries with non-null values are kept, each turned into a string with toString,
        // because the reported map holds strings only.
        HashMap<String, String> conversionParams = new HashMap<>();

        for (String attribute : conversionData.keySet()) {
            Object attributeValue = conversionData.get(attribute);
            if (attributeValue != null) {
                String conversionDataValue = attributeValue.toString();

                LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "SCTApplication initAppsFlyer onAppOpenAttribution ===> " + "attribute: " + attribute + " conversionDataValue: " + conversionDataValue);

                conversionParams.put(attribute, conversionDataValue);
            }
        }

        AnalyticsReporter.logEventPartial("AF_AppOpen_Attribution", conversionParams);
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "SCTApplication initAppsFlyer onAttributionFailure ===> error onAttributionFailure : " + errorMessage);

        String keyPrefix = "AF_Attribute";
        String keyEventName = keyPrefix + "_Failed";
        String keyMessageName = "FailureMessage";

        // The payload is a flat array with the key at index 0 and the message at index 1. The same
        // array goes to both logEvent and trackEvent.
        String[] eventValues = new String[]{keyMessageName, errorMessage};
        EventReporter.logEvent(keyEventName, eventValues);
        EventReporter.trackEvent(keyEventName, eventValues);
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "SCTApplication initAppsFlyer onConversionDataFail ===> error getting conversion data: " + errorMessage);

        String keyPrefix = "AF_Init";
        String keyEventName = keyPrefix + "_Failed";
        String keyMessageName = "FailMessage";

        // Uses the same key-then-value layout as the attribution failure, under a different event
        // name and key.
        String[] eventValues = new String[]{keyMessageName, errorMessage};
        EventReporter.logEvent(keyEventName, eventValues);
        EventReporter.trackEvent(keyEventName, eventValues);
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionDataMap) {

        // Any exception raised while reading or reporting the data is caught and its stack trace
        // printed. The remaining steps are then skipped, but the callback itself does not throw.
        try {
            LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "SCTApplication initAppsFlyer onConversionDataSuccess ===> conversionDataMap: " + conversionDataMap);

            String afStatus = TextHelper.asString(conversionDataMap.get("af_status"));
            String campaignName = TextHelper.asString(conversionDataMap.get("campaign"));
            String campaignIdStr = TextHelper.asString(conversionDataMap.get("campaign_id"));
            String firstLaunchStr = TextHelper.asString(conversionDataMap.get("is_first_launch"));
            // Only the exact string "true" counts as a first launch; any other value, including
            // "True", gives false.
            boolean isFirstLaunch = firstLaunchStr.equals("true");

            String httpReferrer = TextHelper.asString(conversionDataMap.get("http_referrer"));
            String mediaSource = TextHelper.asString(conversionDataMap.get("media_source"));
            String reConversionType = TextHelper.asString(conversionDataMap.get("retargeting_conversion_type"));

            HashMap<String, String> userParams = new HashMap<>();

            // Each field goes into the user event only when non-empty, so a missing key leaves no
            // entry rather than an empty value.
            if (!TextUtils.isEmpty(firstLaunchStr)) {
                userParams.put("FirstLaunch", firstLaunchStr);
            }
            if (!TextUtils.isEmpty(afStatus)) {
                userParams.put("AFSatus", afStatus);
            }
            if (!TextUtils.isEmpty(campaignName)) {
                userParams.put("campaignName", campaignName);

                // The campaign name is also persisted so it can be read after this callback
                // returns.
                PrefsHelper.putString("sctspk_user_from_campaign", campaignName);
            }
            if (!TextUtils.isEmpty(campaignIdStr)) {
                userParams.put("campaignId", campaignIdStr);
            }
            if (!TextUtils.isEmpty(httpReferrer)) {
                userParams.put("httpReferrer", httpReferrer);
            }
            if (!TextUtils.isEmpty(mediaSource)) {
                userParams.put("mediaSource", mediaSource);
            }
            if (!TextUtils.isEmpty(reConversionType)) {
                userParams.put("reConversionType", reConversionType);
            }

            AnalyticsReporter.logEventPartial("AF_User", userParams);

            LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "SCTApplication initAppsFlyer onConversionDataSuccess ===> " + "afStatus: " + afStatus + " isFirstLaunch: " + isFirstLaunch);

            // Only an af_status of exactly "Organic" takes this branch. Any other string,
            // including an empty one, is handled as non-organic.
            if (afStatus.equals("Organic")) {
                /**
                 * User from: Organic
                 */
                PrefsHelper.putBoolean("sctspk_user_is_organic", true);

                AttributionTracker.onOrganicUser(isFirstLaunch, campaignName);
            } else {
                /**
                 * User from: Non-Organic
                 */
                PrefsHelper.putBoolean("sctspk_user_is_organic", false);

                AttributionTracker.onNonOrganicUser(isFirstLaunch, campaignName);
            }

            // The whole payload is sent again as AF_Conversion. AF_User, by contrast, carries only
            // the selected fields under renamed keys.
            HashMap<String, String> conversionParams = new HashMap<>();

            for (String attribute : conversionDataMap.keySet()) {
                Object attributeValue = conversionDataMap.get(attribute);
                if (attributeValue != null) {
                    String conversionDataValue = attributeValue.toString();

                    LogUtil.debugTag(LogTag.L_TAG_APPSFLYER, "SCTApplication initAppsFlyer onConversionDataSuccess ===> " + "attribute: " + attribute + " conversionDataValue: " + conversionDataValue);

                    conversionParams.put(attribute, conversionDataValue);
                }
            }

            AnalyticsReporter.logEventPartial("AF_Conversion", conversionParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
