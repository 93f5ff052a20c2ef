package app.ads;

/**
 * Which layout NativeAdRenderer inflates: the result-page card, or the banner strip that the main
 * and animated slots share.
 */
public enum AdLayoutType {
    AD_NATIVE_RESULT,
    AD_NATIVE_MAIN,
    AD_NATIVE_ANIM
}
