// Stand-in for the TopOn ad SDK's DeviceInfoCallback (the ad SDK is not served).
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
