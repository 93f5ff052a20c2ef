/*
 * Keeps consent state in static fields shared by the whole process. isInGdprRegion checks a
 * country code against a fixed list. setConsent records a changed choice, persists it as 1 or 0
 * when preferences are reachable, and then calls notifyConsentChanged.
 */
package app.consent;

import android.text.TextUtils;

import app.log.LogTag;
import app.log.LogUtil;
import app.prefs2.PrefsHelper;
import app.prefs2.PrefsProvider;


public class GdprConsent {
    public static final String[] gdprCountryCodes = {"", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Null means no choice has been recorded yet; setConsent treats null as different from both
     * true and false.
     */
    public static Boolean consentValue = null;
    public static Boolean pendingConsent = null;

    public static boolean isInGdprRegion(String countryCode) {
        // The code is uppercased before comparison, so the input's letter case does not matter; a
        // null code throws NullPointerException here.
        String upperCase = countryCode.toUpperCase();
        LogUtil.debugTag(LogTag.L_TAG_GDPR, "" + upperCase);
        for (String code : gdprCountryCodes) {
            if (TextUtils.equals(upperCase, code)) {
                LogUtil.debugTag(LogTag.L_TAG_GDPR, "");
                return true;
            }
        }
        LogUtil.debugTag(LogTag.L_TAG_GDPR, "");
        return false;
    }

    public static void setConsent(boolean granted) {
        Boolean current = consentValue;
        // The method does nothing when the same choice is set again, so repeated calls neither
        // rewrite preferences nor notify.
        if (current == null || current.booleanValue() != granted) {
            consentValue = Boolean.valueOf(granted);
            // The choice is stored as an int: true becomes 1 and false becomes 0.
            int grantedValue = consentValue.booleanValue() ? 1 : 0;
            if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
                PrefsProvider provider = PrefsHelper.openPrefs("");
                if (provider != null) {
                    // Write straight to the shared preferences when allowed, otherwise through the provider
                    if (PrefsHelper.isMainProcess()) {
                        provider.preferences.edit().putInt("", grantedValue).apply();
                    } else {
                        provider.putIntToProvider("", grantedValue);
                    }
                }
            }
            notifyConsentChanged();
        }
    }

    public static void notifyConsentChanged() {
        Boolean current = consentValue;
        if (current != null && current) {
            Boolean pending = pendingConsent;
            if (pending != null) {
                pending.booleanValue();
            }
        }
    }

    public interface ConsentCallback {
        void onAccepted();

        void onRejected();
    }
}
