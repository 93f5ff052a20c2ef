// Stand-in for the TopOn ad SDK's obfuscated base of native ad objects (the ad SDK is not served).
package com.anythink.nativead.unitgroup;

public abstract class a {
}
