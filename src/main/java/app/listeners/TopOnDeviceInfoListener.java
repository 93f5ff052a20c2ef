/*
 * Receives the device-info string from the ad SDK's callback and only writes it to the debug log
 * under the ads tag.
 */
package app.listeners;

import com.anythink.core.api.DeviceInfoCallback;
import com.tellevik.scanart.scafeatures.application.SCTApplication;

import app.log.LogTag;
import app.log.LogUtil;

public class TopOnDeviceInfoListener implements DeviceInfoCallback {
    public TopOnDeviceInfoListener(SCTApplication application) {
    }

    @Override
    public void deviceInfo(String info) {

        LogUtil.debugTag(LogTag.L_TAG_ADS, "SCTApplication initTopOn ===> deviceInfo: " + info);
    }
}
