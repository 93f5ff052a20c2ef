// Stand-in for the TopOn ad SDK's AdError (the ad SDK is not served): the failure a load reports.
package com.anythink.core.api;

public class AdError {
    private final String mCode;
    private final String mDesc;

    public AdError(String code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    /** The answer every load of this stand-in gets. */
    public static AdError noFill() {
        return new AdError("4001", "No fill");
    }

    public String getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getFullErrorInfo() {
        return "code: " + mCode + ", desc: " + mDesc;
    }
}
