/*
 * Drives the app's analytics paths under Robolectric with the Flurry and AppsFlyer SDK calls
 * shadowed, so logged events and user properties land in static maps that the tests read back.
 * Before each test the maps, the ads singleton and the event bus channels are cleared, because all
 * of them are static and outlive earlier tests. The tests cover a session start from the main
 * activity and the AppsFlyer conversion handler. They also cover the Flurry remote-config
 * listener, the version record kept when the application attaches, the user-active day milestones
 * and AppsFlyer events built from key/value pairs.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryEventRecordStatus;
import com.tellevik.scanart.scafeatures.application.SCTApplication;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdsManager;
import app.analytics2.AppsFlyerAnalytics;
import app.analytics2.UserActiveTask;
import app.event.EventBus;
import app.events.BaseApplication;
import app.prefs2.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AnalyticsSessionTest.ShadowFlurryAgent.class, AnalyticsSessionTest.ShadowUserProperties.class,
        AnalyticsSessionTest.ShadowFlurryConfig.class, AnalyticsSessionTest.ShadowAppsFlyer.class})
public class AnalyticsSessionTest {
    // Maps each event id to a copy of its parameters, so a later event with the same id replaces
    // the earlier one.
    static final Map<String, Map<String, ?>> sEvents = new HashMap<>();
    static final Map<String, String> sProperties = new HashMap<>();
    // Set once remote config is activated and never reset in setUp, so it stays true for the tests
    // that follow.
    static boolean sActivated;

    @Implements(FlurryAgent.class)
    public static class ShadowFlurryAgent {
        @Implementation
        protected static FlurryEventRecordStatus logEvent(String id, Map<String, String> params) {
            // Copied so later changes to the caller's map do not alter what the test reads.
            sEvents.put(id, new HashMap<>(params));
            return null;
        }
    }

    @Implements(FlurryAgent.UserProperties.class)
    public static class ShadowUserProperties {
        @Implementation
        protected static void set(String key, String value) {
            sProperties.put(key, value);
        }
    }

    @Implements(FlurryConfig.class)
    public static class ShadowFlurryConfig {
        @Implementation
        protected boolean activateConfig() {
            // Records the activation and reports success to the caller.
            return sActivated = true;
        }
    }

    // The served AppsFlyer SDK's instance class, the one AppsFlyerLib.getInstance() returns
    @Implements(className = "com.appsflyer.internal.AFb1vSDK")
    public static class ShadowAppsFlyer {
        @Implementation
        protected void logEvent(Context context, String id, Map<String, Object> values) {
            // The "af:" prefix keeps an AppsFlyer event from overwriting a Flurry event with the
            // same id in the shared map.
            sEvents.put("af:" + id, new HashMap<>(values));
        }
    }

    @Before
    public void setUp() {
        sEvents.clear();
        sProperties.clear();
        AdsManager.instance = null;
        // Drops subscribers that activities from earlier tests left behind, so their listeners
        // cannot fire again here.
        EventBus.registry.channels.clear();
    }

    @Test
    public void sessionStartReachesScreenAndRecordsActiveDaysAndUserActive() {
        SCTApplication app = (SCTApplication) RuntimeEnvironment.getApplication();
        // Three entries over two distinct days. The session appends today, giving four entries,
        // which the split check below counts as 3 (length minus one), and three distinct days,
        // matching the Active_3_Days property expected later.
        PrefsHelper.putString("sctspk_user_active_day_list", "2020-01-01,2020-01-02,2020-01-02");
        // Read before the activity starts, so the count can be checked as rising by exactly one.
        int sessions = PrefsHelper.getInt("sctspk_user_session_count", 0);
        ActivityController<SCTMainActivity> controller = Robolectric.buildActivity(SCTMainActivity.class,
                new Intent(app, SCTMainActivity.class)).create();
        // The banner created during create, kept so it can be compared after the session starts.
        Object banner = AdsManager.getInstance().bannerView;

        controller.start();
        // The application counts started activities, and this activity is the only one.
        assertEquals(1, app.startedActivityCount);
        // SCTMainActivity.onSessionStart loads the banner again
        assertNotSame(banner, AdsManager.getInstance().bannerView);
        assertEquals(sessions + 1, PrefsHelper.getInt("sctspk_user_session_count", 0));
        assertEquals(3, PrefsHelper.getString("sctspk_user_active_day_list", "").split(",").length - 1);
        assertEquals("True", sEvents.get("User_Active").get("HasNetwork"));
        // Active_3_Days only appears after the main looper runs, so the clock is advanced first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("True", sProperties.get("Active_3_Days"));

        controller.stop();
        // Stopping the only started activity brings the count back to zero.
        assertEquals(0, app.startedActivityCount);
    }

    @Test
    public void conversionStoresCampaignConfigActivatesVersionsRecorded() throws Exception {
        SCTApplication app = (SCTApplication) RuntimeEnvironment.getApplication();
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Non-organic");
        data.put("campaign", "spring");
        data.put("is_first_launch", true);
        // A null value, which the handler must leave out of AF_Conversion.
        data.put("media_source", null);
        new AppsFlyerConversionHandler(app).onConversionDataSuccess(data);
        assertEquals("spring", PrefsHelper.getString("sctspk_user_from_campaign", ""));
        assertFalse(PrefsHelper.getBoolean("sctspk_user_is_organic", true));
        // AF_User carries the status, campaign and first-launch flag, with the boolean turned into
        // the string "true".
        assertEquals(Map.of("AFSatus", "Non-organic", "campaignName", "spring", "FirstLaunch", "true"), sEvents.get("AF_User"));
        assertEquals("true", sEvents.get("AF_User_NonOrganic").get("FirstLaunch"));
        assertFalse(sEvents.get("AF_Conversion").containsKey("media_source"));

        // Fetch success leads to activateConfig, which the shadow records in sActivated.
        new FlurryRemoteConfigListener(app, FlurryConfig.getInstance()).onFetchSuccess();
        assertTrue(sActivated);

        // The version record lives in a separate prefs file named after the process.
        String file = BaseApplication.getProcessName() + "_update_info";
        long code = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // Attaching the application already stored the current version code under this key.
        assertEquals(code, PrefsHelper.getLongFromFile(file, "sctspk_undate_current_version", -1));
        // These lines fake an older recorded version and a subscribe guide already shown.
        // Attaching a fresh application to the same base context then replays the startup
        // bookkeeping.
        PrefsHelper.putLongToFile(file, "sctspk_undate_current_version", code - 1);
        PrefsHelper.putBoolean("sctspk_subscribe_guide_has_showed", true);
        new SCTApplication().attachBaseContext(app.getBaseContext());
        // Points the shared application back at the test's app after the second instance was
        // attached.
        BaseApplication.instance = app;
        // On a version change, the old current code moves to sctspk_update_last_version, the
        // current code is written again, and the subscribe-guide flag is reset to false.
        assertEquals(code - 1, PrefsHelper.getLongFromFile(file, "sctspk_update_last_version", -1));
        assertEquals(code, PrefsHelper.getLongFromFile(file, "sctspk_undate_current_version", -1));
        assertFalse(PrefsHelper.getBoolean("sctspk_subscribe_guide_has_showed", true));
    }

    @Test
    public void userActiveMarksMilestoneDaysOnly() {
        PrefsHelper.putString("sctspk_user_from_campaign", "spring");
        // Install ages in days, with the expected result for each. Day 0 logs DN0 and day 31 logs
        // DN30p, neither with a DN parameter. Day 15 logs DN15 and puts "15" in DN. Day 16 logs no
        // milestone event.
        int[] days = {0, 15, 16, 31};
        String[] dn = {null, "15", null, null};
        String[] dayEvent = {"SctE_User_Act_DN0", "SctE_User_Act_DN15", null, "SctE_User_Act_DN30p"};
        for (int i = 0; i < days.length; i++) {
            // The extra minute puts the install just past the whole day count; for i = 1 that is
            // 15 days and one minute ago.
            long installed = System.currentTimeMillis() - days[i] * DateUtils.DAY_IN_MILLIS - DateUtils.MINUTE_IN_MILLIS;
            // The part after '#' is the install time in milliseconds; it is the only part that
            // changes between rounds.
            PrefsHelper.putString("sctspk_event_new_user_install_day", "2020-01-01#" + installed);
            // Cleared each round, so only this round's events are checked.
            sEvents.clear();
            Map<String, String> params = new HashMap<>();
            new UserActiveTask(params).run();
            assertEquals(dn[i], params.get("DN"));
            assertEquals("spring", params.get("CampaignName"));
            assertTrue(sEvents.containsKey("User_Active"));
            List<String> dayEvents = new ArrayList<>();
            // Collects every day-milestone event id, so the check can require exactly the one
            // expected, or none.
            for (String id : sEvents.keySet()) {
                if (id.startsWith("SctE_User_Act_DN")) {
                    dayEvents.add(id);
                }
            }
            assertEquals(dayEvent[i] == null ? List.of() : List.of(dayEvent[i]), dayEvents);
        }
    }

    @Test
    public void appsFlyerPairsDropOddTrailingKey() {
        // Values are read as key/value pairs; the trailing "c" has no value and is dropped.
        AppsFlyerAnalytics.logEventPairs("test_pairs", "a", "1", "b", "2", "c");
        assertEquals(Map.of("a", "1", "b", "2"), sEvents.get("af:test_pairs"));
        // A lone key forms no pair, but the event is still logged with an empty map.
        AppsFlyerAnalytics.logEventPairs("test_single", "a");
        assertEquals(Map.of(), sEvents.get("af:test_single"));
    }
}
