// Stand-in for the TopOn ad SDK's ATAdInfo (the ad SDK is not served): facts about a shown ad.
package com.anythink.core.api;

public class ATAdInfo {
}
