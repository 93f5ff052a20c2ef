/*
 * Declares the callbacks a fragment implements so the immersion delegates can check whether the
 * bar is enabled and then set it up.
 */
package app.ui.immersion;

public interface ImmersionOwner {
    boolean immersionBarEnabled();

    /**
     * LazyImmersionDelegate calls this only after immersionBarEnabled has returned true.
     */
    void initImmersionBar();
}
