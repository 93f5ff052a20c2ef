/*
 * Fixed set of logging categories, each carrying the tag string that LogUtil.debugTag passes to
 * Android's Log.d, so log output can be filtered by feature area.
 */
package app.log;

public enum LogTag {
    /**
     * Declaration order fixes each constant's ordinal() value, so reordering changes the ordinals
     * of any code that stores or compares them.
     */
    L_TAG_SPLASH("sctl_tag_splash"),
    L_TAG_MAIN("sctl_tag_main"),
    L_TAG_SCAN("sctl_tag_scan"),
    L_TAG_SESSION("sctl_tag_session"),
    L_TAG_ERROR("sctl_tag_error"),
    L_TAG_TEST("sctl_tag_test"),
    L_TAG_HWPUSH("sctl_tag_hwpush"),
    L_TAG_APPCENTER("sctl_tag_appcenter"),
    L_TAG_APPSFLYER("sctl_tag_appsflyer"),
    L_TAG_FLURRY("sctl_tag_flurry"),
    L_TAG_FIREBASE("sctl_tag_firebase"),
    L_TAG_HOME("sctl_tag_home"),
    L_TAG_FILE("sctl_tag_file"),
    L_TAG_FINISHEDART("sctl_tag_finishedart"),
    L_TAG_FINISHEDART_SIZE("sctl_tag_finishedart_size"),
    L_TAG_NUMBERCOLOR("sctl_tag_numbercolor"),
    L_TAG_WIDGET("sctl_tag_widget"),
    L_TAG_COLOR("sctl_tag_color"),
    L_TAG_RANDOM("sctl_tag_random"),
    L_TAG_REMOTE_CONFIG("sctl_tag_remote_config"),
    L_TAG_UPDATE("sctl_tag_update"),
    L_TAG_GDPR("sctl_tag_gdpr"),
    L_TAG_COMPAT("sctl_tag_compat"),
    L_TAG_SHORTCUT("sctl_tag_shortcut"),
    L_TAG_IAP("sctl_tag_iap"),
    L_TAG_RATE_ALERT("sctl_tag_rate_alert"),
    L_TAG_BROADCAST_RECEIVER("sctl_tag_broadcast_receiver"),
    L_TAG_KEEP_ALIVE("sctl_tag_keep_alive"),
    L_TAG_PHONE_BOOST("sctl_tag_phone_boost"),
    L_TAG_STORAGE("sctl_tag_storage"),
    L_TAG_FOREGROUND("sctl_tag_foreground"),
    L_TAG_TIME("sctl_tag_time"),
    L_TAG_SP("sctl_tag_sp"),
    L_TAG_PAINT("sctl_tag_paint"),
    L_TAG_FREE_PAINT("sctl_tag_free_paint"),
    L_TAG_SETTINGS("sctl_tag_settings"),
    /**
     * The tag string is shortened to remove_wm, so it differs from the constant's name.
     */
    L_TAG_REMOVE_WATERMAKR("sctl_tag_remove_wm"),
    L_TAG_AUTOLOOP("sctl_tag_autoloop"),
    L_TAG_ADS("sctl_tag_ads"),
    L_TAG_ADS_BANNER("sctl_tag_ads_banner"),
    /**
     * This constant and the next use an l_tag_ prefix instead of sctl_tag_, so a log filter
     * matching sctl_tag_ skips them.
     */
    L_TAG_ADS_NATIVE("l_tag_ads_native"),
    L_TAG_ADS_NATIVEBAN("l_tag_ads_nativeban"),
    L_TAG_ADS_OPT("sctl_tag_ads_opt"),
    L_TAG_SVG("sctl_tag_svg"),
    L_TAG_SVG_PARSE("sctl_tag_svg_parse"),
    L_TAG_SVG_DRAW("sctl_tag_svg_draw"),
    L_TAG_PAINT_VIEW("sctl_tag_paint_view"),
    L_TAG_FRAGMENT("sctl_tag_fragment"),
    L_TAG_VIDEO("sctl_tag_video"),
    L_TAG_PUSH("sctl_tag_push"),
    L_TAG_TOOL_MAIN("sctl_tag_tool_main"),
    L_TAG_TOOL_CALCULATE("sctl_tag_tool_calculate"),
    L_TAG_TOOL_OIL_MAIN("sctl_tag_tool_oil_main"),
    L_TAG_TOOL_OIL_CALCULATE("sctl_tag_tool_oil_calculate"),
    L_TAG_TOOL_MIN_LIMIT_PATH("sctl_tag_tool_min_limit_path"),
    L_TAG_LOTTIE("sctl_tag_lottie"),
    L_TAG_ABTEST("sctl_tag_abtest"),
    L_TAG_COLOR_PROGRESS("sctl_tag_color_progress"),
    L_TAG_LANGUAGE("sctl_tag_language"),
    L_TAG_NUMBER_GUIDE("sctl_tag_number_guide"),
    L_TAG_NUMBER_TIP("sctl_tag_number_tip"),
    L_TAG_SCALE("sctl_tag_scale"),
    L_TAG_POTRACE("sctl_tag_potrace"),
    L_TAG_DIALOG("sctl_tag_dialog"),
    L_TAG_SAVE("sctl_tag_save"),
    L_TAG_COUNTRY("sctl_tag_country"),
    /**
     * The semicolon ending the constant list is required because a field and a constructor follow.
     */
    L_TAG_EVENT("sctl_tag_event");

    /**
     * Public and non-final, so any code can reassign a constant's string at runtime, which changes
     * every later log under that constant.
     */
    public String tagName;

    /**
     * Enum constructors are implicitly private; each constant above passes its literal tag here.
     */
    LogTag(String tagName) {
        this.tagName = tagName;
    }
}
