// Stand-in for the TopOn ad SDK's ATNetworkConfirmInfo (the ad SDK is not served).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
