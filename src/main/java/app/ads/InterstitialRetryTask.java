/*
 * Retries a failed interstitial load once, flagging the new request as a retry so that its failure
 * schedules no further retry.
 */
package app.ads;

public class InterstitialRetryTask implements Runnable {
    public final InterstitialListener listener;

    public InterstitialRetryTask(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adsManager.loadTopOnInterstitial(listener.activity, null, true);
    }
}
